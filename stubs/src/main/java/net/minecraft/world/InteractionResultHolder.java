// Stand-in for Minecraft's InteractionResultHolder (not the real class): the result of using an
// item.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final InteractionResult result;

    private InteractionResultHolder(InteractionResult result) { this.result = result; }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(clientSide ? InteractionResult.SUCCESS : InteractionResult.CONSUME);
    }

    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(InteractionResult.PASS);
    }

    public InteractionResult getResult() { return result; }
}
