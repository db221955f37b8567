// Stand-in for Minecraft's SavedData: world data kept in a level's data storage.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
    /** Each save writes all saved data, so there is nothing to mark. */
    public void setDirty() {
    }
}
