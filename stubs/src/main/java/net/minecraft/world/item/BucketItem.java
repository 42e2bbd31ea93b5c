// Stand-in for Minecraft's BucketItem (not the real class): its content is the block it places,
// or null for the empty bucket.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BucketItem extends Item {
    private final Block content;

    public BucketItem(Block content, Properties properties) {
        super(properties);
        this.content = content;
    }

    public Block getContent() { return content; }
}
