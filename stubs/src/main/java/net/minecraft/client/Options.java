// Stand-in for Minecraft's Options (not the real class): the inventory key (E, 69).
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92092_ = new KeyMapping(69);
}
