// Stand-in for Forge's FMLPaths (not the real class): the host sets the config folder.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private Path path = Path.of("run", "config");

    public Path get() { return path; }
    public void set(Path path) { this.path = path; }
}
