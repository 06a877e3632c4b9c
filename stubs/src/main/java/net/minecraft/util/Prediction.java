// Stand-in for Minecraft's Prediction: whether the client also predicts a change the server makes.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
