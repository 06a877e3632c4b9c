// Stand-in for Minecraft's SavedData: world data that knows whether it changed since it was saved.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        this.dirty = true;
    }
}
