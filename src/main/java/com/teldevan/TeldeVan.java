/*
 * This is the mod entry point. The constructor wires the item and menu registries, a common-setup
 * listener, the server config file and the two game event handlers onto Forge's buses. This
 * instance itself then listens for command registration and server start. Packet registration
 * waits for common setup, and commands are added each time the dispatcher fires its event. Spawn
 * and region data are read only once the server has started, because SpawnCommands needs the
 * running server to find its save folder.
 */
package com.teldevan;

import com.teldevan.commands.GamemodeCommands;
import com.teldevan.commands.SpawnCommands;
import com.teldevan.config.EtherConfig;
import com.teldevan.events.AdminEvents;
import com.teldevan.events.FirstSpawnHandler;
import com.teldevan.gui.ModMenuTypes;
import com.teldevan.items.ModItems;
import com.teldevan.network.PacketHandler;
import com.teldevan.regions.RegionCommand;
import com.teldevan.regions.RegionManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(TeldeVan.MOD_ID)
public class TeldeVan {

    public static final String MOD_ID = "teldevan";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public TeldeVan() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItems.register(modBus);
        ModMenuTypes.register(modBus);

        modBus.addListener(this::commonSetup);

        ModLoadingContext.get().registerConfig(
                ModConfig.Type.SERVER,
                EtherConfig.SERVER_SPEC,
                "teldevan-server.toml"
        );

        MinecraftForge.EVENT_BUS.register(new AdminEvents());
        MinecraftForge.EVENT_BUS.register(new FirstSpawnHandler());
        // Registering the instance rather than the class is what lets the non-static
        // @SubscribeEvent methods below receive game events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(PacketHandler::register);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        GamemodeCommands.register(event.getDispatcher());
        SpawnCommands.register(event.getDispatcher());
        RegionCommand.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        SpawnCommands.initPath(event.getServer());
        RegionManager.load();
    }
}
