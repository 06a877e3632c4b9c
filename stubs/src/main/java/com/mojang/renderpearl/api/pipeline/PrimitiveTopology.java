// Stand-in for Minecraft's com.mojang.renderpearl.api.pipeline.PrimitiveTopology: only the members the mod calls.
package com.mojang.renderpearl.api.pipeline;

public enum PrimitiveTopology {
    QUADS
}
