// Stand-in for Forge's ForgeRegistry (not the real class): ids to values and back.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) { this.key = key; }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }

    @Override
    public void register(String id, V value) {
        ResourceLocation loc = new ResourceLocation(id);
        if (byId.containsKey(loc)) throw new IllegalStateException("Duplicate registration " + loc);
        byId.put(loc, value);
        ids.put(value, loc);
    }

    /**
     * An unknown id gives null here, while Forge's item registry returns its default entry (air)
     * instead.
     */
    @Override public V getValue(ResourceLocation id) { return byId.get(id); }
    @Override public ResourceLocation getKey(V value) { return ids.get(value); }
    @Override public Map<ResourceLocation, V> getEntries() { return Collections.unmodifiableMap(byId); }
}
