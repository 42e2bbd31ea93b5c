// Stand-in for Forge's IForgeRegistry (not the real class).
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Map;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();
    void register(String id, V value);
    V getValue(ResourceLocation id);
    ResourceLocation getKey(V value);
    /**
     * Forge returns a set of entries keyed by ResourceKey.
     */
    Map<ResourceLocation, V> getEntries();
}
