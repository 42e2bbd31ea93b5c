package com.teldevan;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import standin.Launcher;

/**
 * Test helper: the mod started in the stand-in host the way its launcher starts it, on a world
 * folder of its own. The mod is loaded once per JVM (as in the game), and all worlds of a JVM
 * share one config folder.
 */
public final class Host {
    private static Path root;

    public final Launcher launcher;
    public final Path world;

    private Host(Path world) throws Exception {
        this.world = world;
        this.launcher = new Launcher(world, new PrintStream(OutputStream.nullOutputStream()));
        launcher.loadMods();
        launcher.startServer();
    }

    /** A server on a new, empty world folder. */
    public static Host start() throws Exception {
        if (root == null) root = Files.createTempDirectory("teldevan");
        return new Host(Files.createTempDirectory(root, "world"));
    }

    public static Path configDir() { return root.resolve("config"); }

    public Host run(String... lines) {
        for (String line : lines) launcher.run(line);
        return this;
    }

    public boolean said(String line) { return launcher.output.contains(line); }

    /** The last line printed that starts with the prefix, or null. */
    public String last(String prefix) {
        for (int i = launcher.output.size() - 1; i >= 0; i--)
            if (launcher.output.get(i).startsWith(prefix)) return launcher.output.get(i);
        return null;
    }

    public ServerPlayer player(String name) { return launcher.player(name); }
}
