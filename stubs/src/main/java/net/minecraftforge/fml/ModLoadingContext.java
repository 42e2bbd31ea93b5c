// Stand-in for Forge's ModLoadingContext (not the real class): keeps the registered configs.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

import java.util.ArrayList;
import java.util.List;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // Forge gives each config to the active mod; here configs only collect in this list.
        configs.add(new ModConfig(type, spec, fileName));
    }

    public List<ModConfig> getConfigs() { return configs; }
}
