// Stand-in for Minecraft's Player (not the real class): profile, inventory, food and
// permission level.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    /** Forge's name of the persistent-data compound that a respawned player keeps. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    private final GameProfile profile;
    protected Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    public final InventoryMenu f_36095_ = new InventoryMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;
    /**
     * Held directly in this stub; the game reads a player's level from the server's operator list.
     */
    protected int permissionLevel;

    protected Player(Level level, GameProfile profile) {
        super(profile.getId(), level);
        this.profile = profile;
    }

    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public FoodData m_36324_() { return foodData; }
    public boolean m_20310_(int level) { return permissionLevel >= level; }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public abstract boolean m_5833_();

    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.f_35976_.get(0);
    }

    public void m_5661_(Component message, boolean actionBar) {}
}
