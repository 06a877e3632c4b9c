// Stand-in for Minecraft's net.minecraft.client.input.MouseButtonEvent: a click at a GUI position, with the modifier
// keys held (GLFW bits: 1 is shift).
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button, int modifiers) {
    public MouseButtonEvent(double x, double y, int button) {
        this(x, y, button, 0);
    }

    public boolean hasShiftDown() {
        return (this.modifiers & 1) != 0;
    }
}
