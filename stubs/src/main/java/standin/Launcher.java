// Stand-in for the game and FML (not the real ones): the one short program that does the host's
// part for a mod found through META-INF/mods.toml, runs a server on a world folder, plays one
// client in the same process, and reads console verbs that stand for what players do.
package standin;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Launcher {
    private static String modId;

    private final Path worldDir;
    private final PrintStream out;
    /** Every line printed, colour codes removed. */
    public final List<String> output = new ArrayList<>();
    private final Minecraft mc = Minecraft.m_91087_();
    private final Set<String> pressed = new HashSet<>();
    private final List<CommentedFileConfig> openConfigs = new ArrayList<>();
    private MinecraftServer server;
    private int mouseX = -1, mouseY = -1;

    public Launcher(Path worldDir, PrintStream out) {
        this.worldDir = worldDir;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        Launcher launcher = new Launcher(Path.of(args.length > 0 ? args[0] : "run/world"), System.out);
        launcher.loadMods();
        launcher.startServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            launcher.print("> " + line);
            if (!launcher.run(line)) return;
        }
        launcher.stopServer();
    }

    public void print(String line) {
        output.add(line);
        out.println(line);
    }

    public MinecraftServer server() { return server; }

    public ServerPlayer player(String name) {
        ServerPlayer p = server.m_6846_().m_11255_(name);
        if (p == null) throw new IllegalArgumentException("No player " + name + " online");
        return p;
    }

    // ── Loading, as FML does ───────────────────────────────────────────────────

    /** Finds the mod through mods.toml, constructs it, and runs registration and setup; once per JVM. */
    public void loadMods() throws Exception {
        FMLPaths.CONFIGDIR.set(worldDir.toAbsolutePath().getParent().resolve("config"));
        Files.createDirectories(FMLPaths.CONFIGDIR.get());
        if (modId != null) return;

        URL toml = Launcher.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        CommentedConfig modsToml;
        try (InputStream in = toml.openStream()) {
            modsToml = new TomlParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        List<Config> mods = modsToml.get("mods");
        // Only the first [[mods]] entry's modId is read, and every @Mod class found is constructed
        // under it, whereas FML loads each mod the file lists.
        modId = mods.get(0).get("modId");

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.get().setModEventBus(modBus);
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : classesBeside(toml)) {
            Class<?> c = Class.forName(name, false, Launcher.class.getClassLoader());
            if (c.isAnnotationPresent(Mod.class)) modClasses.add(c);
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)
                    && (sub.modid().isEmpty() || sub.modid().equals(modId))) subscribers.add(c);
        }
        for (Class<?> c : modClasses) {
            c.getDeclaredConstructor().newInstance();
            print("[fml] constructed mod " + modId + " (" + c.getName() + ")");
        }
        for (Class<?> c : subscribers) {
            boolean modBusSub = c.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBusSub ? modBus : MinecraftForge.EVENT_BUS).register(c);
            print("[fml] " + c.getSimpleName() + " subscribed to the " + (modBusSub ? "mod" : "game") + " bus");
        }

        for (IForgeRegistry<?> registry : ForgeRegistries.all()) modBus.post(new RegisterEvent(registry.getRegistryKey()));
        // Common and then client setup run here one after the other on this thread, each with its
        // queued work right after it, whereas FML dispatches these events on parallel worker
        // threads.
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runQueuedWork();
        FMLClientSetupEvent client = new FMLClientSetupEvent();
        modBus.post(client);
        client.runQueuedWork();

        print("[fml] items: " + modEntries(ForgeRegistries.ITEMS));
        print("[fml] menu types: " + modEntries(ForgeRegistries.MENU_TYPES));
        for (var tab : ForgeRegistries.CREATIVE_MODE_TABS.getEntries().entrySet()) {
            CreativeModeTab t = tab.getValue();
            print("[fml] creative tab " + tab.getKey() + " \"" + t.getDisplayName().getString() + "\" icon "
                    + t.getIconItem() + ": " + t.getDisplayItems().stream().map(ItemStack::toString).collect(Collectors.joining(", ")));
        }
        for (ModConfig c : ModLoadingContext.get().getConfigs()) print("[fml] config " + c.type() + " " + c.fileName());
        for (SimpleChannel ch : SimpleChannel.all()) print("[fml] channel " + ch.getName() + ": " + ch.messageCount() + " packets");
        print("[fml] menu screens: " + MenuScreens.registered().keySet().stream()
                .map(t -> String.valueOf(ForgeRegistries.MENU_TYPES.getKey(t))).collect(Collectors.joining(", ")));
    }

    private static String modEntries(IForgeRegistry<?> registry) {
        return registry.getEntries().keySet().stream().filter(id -> id.getNamespace().equals(modId))
                .map(ResourceLocation::toString).collect(Collectors.joining(", "));
    }

    /** The class names in the jar or folder that holds mods.toml. */
    private static List<String> classesBeside(URL toml) throws Exception {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            for (Enumeration<JarEntry> e = ((JarURLConnection) toml.openConnection()).getJarFile().entries(); e.hasMoreElements(); ) {
                String n = e.nextElement().getName();
                if (n.endsWith(".class")) names.add(n);
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.filter(f -> f.toString().endsWith(".class"))
                        .forEach(f -> names.add(root.relativize(f).toString().replace('\\', '/')));
            }
        }
        names.removeIf(n -> n.contains("module-info"));
        return names.stream().map(n -> n.substring(0, n.length() - 6).replace('/', '.')).sorted().toList();
    }

    // ── The server ─────────────────────────────────────────────────────────────

    public void startServer() throws Exception {
        server = new MinecraftServer(worldDir, this::print);
        ServerLifecycleHooks.setCurrentServer(server);
        // Only SERVER configs are opened, from the world's serverconfig folder. COMMON and CLIENT
        // configs, which FML loads from the config folder at startup, are never loaded here, so
        // their specs stay without a config.
        for (ModConfig c : ModLoadingContext.get().getConfigs()) {
            if (c.type() != ModConfig.Type.SERVER) continue;
            Path file = worldDir.resolve("serverconfig").resolve(c.fileName());
            Files.createDirectories(file.getParent());
            CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
            config.load();
            c.spec().setConfig(config);
            openConfigs.add(config);
            print("[fml] loaded " + file);
        }
        RegisterCommandsEvent commands = new RegisterCommandsEvent(server.m_129892_().getDispatcher());
        MinecraftForge.EVENT_BUS.post(commands);
        print("[server] commands: " + commands.getDispatcher().getRoot().getChildren().stream()
                .map(n -> "/" + n.getName()).collect(Collectors.joining(" ")));
        // Only ServerStartedEvent is posted, while Forge's server also posts
        // ServerAboutToStartEvent and ServerStartingEvent first. stopServer posts no stopping or
        // stopped events.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        print("[server] started on " + worldDir);
    }

    public void stopServer() throws Exception {
        mc.m_91152_(null);
        mc.f_91074_ = null;
        server.save();
        for (CommentedFileConfig c : openConfigs) c.close();
        openConfigs.clear();
        print("[server] stopped");
    }

    private void setClient(ServerPlayer player) {
        LocalPlayer local = new LocalPlayer(player.m_36316_(), player.m_150109_());
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        local.m_146922_(player.m_146908_());
        local.m_146926_(player.m_146909_());
        mc.m_91152_(null);
        mc.f_91074_ = local;
        print("[client] playing " + player.m_36316_().getName());
    }

    // ── Console verbs ──────────────────────────────────────────────────────────

    /** Runs one console line; false once it was "stop". */
    public boolean run(String line) {
        String[] w = line.trim().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) return true;
        Screen before = mc.f_91080_;
        try {
            if (!verb(line.trim(), w)) return false;
        } catch (Exception e) {
            print("[launcher] error: " + e);
        }
        if (mc.f_91080_ != before) {
            print(mc.f_91080_ == null ? "[client] screen closed"
                    : "[client] screen " + mc.f_91080_.getClass().getSimpleName() + " \"" + mc.f_91080_.getTitle().getString() + "\"");
        }
        return true;
    }

    private boolean verb(String line, String[] w) throws Exception {
        switch (w[0]) {
            case "join" -> {
                ServerPlayer p = server.join(w[1], w.length > 2 && w[2].equals("op"));
                if (mc.f_91074_ == null) setClient(p);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
            }
            case "leave" -> {
                ServerPlayer p = player(w[1]);
                if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(p.m_20148_())) {
                    mc.m_91152_(null);
                    mc.f_91074_ = null;
                }
                server.leave(p);
            }
            case "client" -> setClient(player(w[1]));
            case "console:" -> server.m_129892_().m_230957_(server.m_129893_(), line.substring(line.indexOf(':') + 1).trim());
            case "setblock" -> server.m_129783_().setBlock(pos(w, 1), Blocks.byId(w[4]).defaultBlockState());
            case "weather" -> server.m_129783_().m_8606_(0, 0, w[1].equals("rain"), false);
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "show" -> show(w[1]);
            case "restart" -> {
                stopServer();
                startServer();
            }
            case "stop" -> {
                stopServer();
                return false;
            }
            case "screen" -> screenshot(w.length > 1 ? Path.of(w[1]) : worldDir.toAbsolutePath().getParent().resolve("screen.png"));
            case "click", "drag", "release", "scroll", "type", "key" -> screenInput(line, w);
            case "press" -> pressed.addAll(Arrays.asList(w).subList(1, w.length));
            case "mouse" -> {
                boolean cancelled = MinecraftForge.EVENT_BUS.post(w[1].equals("scroll")
                        ? new InputEvent.MouseScrollingEvent() : new InputEvent.MouseButton.Pre());
                print("[client] mouse " + w[1] + (cancelled ? " cancelled" : " passed"));
            }
            default -> {
                if (w[0].endsWith(":")) chat(player(w[0].substring(0, w[0].length() - 1)), line.substring(line.indexOf(':') + 1).trim());
                else playerVerb(player(w[0]), w);
            }
        }
        return true;
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private void chat(ServerPlayer p, String text) {
        if (text.startsWith("/")) {
            server.m_129892_().m_230957_(p.createCommandSourceStack(), text);
            return;
        }
        if (MinecraftForge.EVENT_BUS.post(new ServerChatEvent(p))) return;
        for (ServerPlayer to : server.m_6846_().m_11314_())
            to.m_213846_(Component.m_237113_("<" + p.m_36316_().getName() + "> " + text));
    }

    private void playerVerb(ServerPlayer p, String[] w) {
        String name = p.m_36316_().getName();
        ServerLevel level = p.m_284548_();
        Inventory inv = p.m_150109_();
        switch (w[1]) {
            case "give" -> {
                Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(w[2]));
                if (item == null) throw new IllegalArgumentException("No item " + w[2]);
                ItemStack stack = new ItemStack(item, w.length > 3 ? Integer.parseInt(w[3]) : 1);
                if (w.length > 4) inv.setItem(Integer.parseInt(w[4]), stack);
                else inv.m_36054_(stack);
                print("[launcher] " + name + " got " + w[2]);
            }
            case "hold" -> inv.f_35977_ = Integer.parseInt(w[2]);
            case "use" -> {
                if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND))) {
                    print("[launcher] " + name + " use cancelled");
                } else if (!inv.getSelected().m_41619_()) {
                    print("[launcher] " + name + " use: "
                            + inv.getSelected().m_41720_().m_7203_(level, p, InteractionHand.MAIN_HAND).getResult());
                }
            }
            case "useon" -> {
                BlockPos pos = pos(w, 2);
                Direction face = w.length > 5 ? Direction.valueOf(w[5].toUpperCase()) : Direction.UP;
                if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos, new BlockHitResult(pos, face)))) {
                    print("[launcher] " + name + " useon cancelled");
                    return;
                }
                ItemStack held = inv.getSelected();
                if (held.m_41720_() instanceof BlockItem bi) {
                    // The block goes on the face's neighbour with no check of what is there or
                    // whether it may be placed, unlike the game's BlockItem placement. Only a
                    // non-creative player loses one item.
                    if (place(p, bi.getBlock(), pos.m_121945_(face)) && p.f_8941_.m_9290_() != GameType.CREATIVE) held.shrink(1);
                } else if (held.m_41720_() instanceof BucketItem bucket && bucket.getContent() != null) {
                    // The empty bucket replaces the held one in every game mode, whereas the game
                    // leaves a creative player's bucket full.
                    if (place(p, bucket.getContent(), pos.m_121945_(face))) inv.f_35974_.set(inv.f_35977_, new ItemStack(Items.f_42446_));
                }
            }
            case "break" -> {
                BlockPos pos = pos(w, 2);
                if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, p))) {
                    print("[launcher] " + name + " break cancelled");
                } else {
                    // The block is simply removed: there are no drops and no tool or game-mode
                    // checks, unlike breaking in the game.
                    level.m_7471_(pos, false);
                    print("[launcher] " + name + " broke " + pos);
                }
            }
            case "attack" -> {
                ServerPlayer target = player(w[2]);
                if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(p, target))) print("[launcher] " + name + " attack cancelled");
                else hurtReport(target, target.m_6469_(new DamageSource("player", p), 1.0F));
            }
            case "fall" -> hurtReport(p, p.causeFallDamage(Float.parseFloat(w[2])));
            case "hurt" -> hurtReport(p, p.m_6469_(new DamageSource("generic", null), Float.parseFloat(w[2])));
            case "tp" -> p.m_8999_(level, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                    w.length > 6 ? Float.parseFloat(w[5]) : p.m_146908_(), w.length > 6 ? Float.parseFloat(w[6]) : p.m_146909_());
            case "food" -> p.m_36324_().m_38705_(Integer.parseInt(w[2]));
            case "bed" -> p.setRespawnPosition(pos(w, 2));
            case "respawn" -> {
                p.m_21153_(0);
                server.respawn(p);
            }
            default -> throw new IllegalArgumentException("Unknown verb " + w[1]);
        }
    }

    private boolean place(ServerPlayer p, Block block, BlockPos at) {
        BlockState state = block.defaultBlockState();
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(p.m_284548_(), at, p))) {
            print("[launcher] " + p.m_36316_().getName() + " place cancelled");
            return false;
        }
        p.m_284548_().setBlock(at, state);
        print("[launcher] " + p.m_36316_().getName() + " placed " + block + " at " + at);
        return true;
    }

    private void hurtReport(ServerPlayer target, boolean hurt) {
        print("[launcher] " + target.m_36316_().getName() + (hurt ? " hurt, health " + target.getHealth() : " not hurt"));
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            LocalPlayer local = mc.f_91074_;
            if (local == null) continue;
            Input input = local.input;
            input.f_108567_ = (pressed.contains("forward") ? 1 : 0) - (pressed.contains("back") ? 1 : 0);
            input.f_108566_ = (pressed.contains("left") ? 1 : 0) - (pressed.contains("right") ? 1 : 0);
            input.f_108572_ = pressed.contains("jump");
            input.f_108573_ = pressed.contains("sneak");
            // Here MovementInputUpdateEvent fires before ClientTickEvent START, while the game
            // fires it during the player's tick, between START and END.
            MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(local, input));
            if (!pressed.isEmpty()) {
                print("[client] input forward=" + input.f_108567_ + " left=" + input.f_108566_
                        + " jump=" + input.f_108572_ + " sneak=" + input.f_108573_);
            }
            // Input moves the player a flat 0.2 blocks per tick along world x and z, ignoring
            // facing, collisions and gravity, unlike the game's movement. For example, holding
            // forward for 5 ticks adds 1.0 to z.
            local.m_6034_(local.m_20185_() + input.f_108566_ * 0.2, local.m_20186_(), local.m_20189_() + input.f_108567_ * 0.2);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // The server player is snapped to the client's position and rotation with none of the
            // movement checks the game's server makes.
            ServerPlayer self = server.m_6846_().m_11259_(local.m_20148_());
            self.m_6034_(local.m_20185_(), local.m_20186_(), local.m_20189_());
            self.m_146922_(local.m_146908_());
            self.m_146926_(local.m_146909_());
        }
        // Unlike held keys in the game, presses last for one tick verb only: the set is cleared
        // after the whole batch of n ticks.
        pressed.clear();
    }

    private void show(String what) {
        if (what.equals("world")) {
            ServerLevel level = server.m_129783_();
            print("[show] rules " + server.m_129900_() + ", weather " + (level.m_46471_() ? "rain" : "clear")
                    + ", daytime " + level.getDayTime() + ", blocks " + level.getBlocks());
            return;
        }
        ServerPlayer p = player(what);
        Inventory inv = p.m_150109_();
        List<String> stacks = new ArrayList<>();
        for (int i = 0; i < 41; i++) if (!inv.m_8020_(i).m_41619_()) stacks.add(i + "=" + inv.m_8020_(i));
        print(String.format("[show] %s pos %.2f %.2f %.2f rot %.1f %.1f mode %s health %.1f air %d food %d/%.1f op %s inventory %s data %s",
                what, p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.m_146909_(),
                p.f_8941_.m_9290_().name().toLowerCase(), p.getHealth(), p.getAirSupply(), p.m_36324_().getFoodLevel(),
                p.m_36324_().getSaturationLevel(), p.m_20310_(2), stacks, p.getPersistentData().m_7916_()));
    }

    // ── The client's screen ────────────────────────────────────────────────────

    private void screenshot(Path file) throws Exception {
        Screen screen = mc.f_91080_;
        if (screen == null) {
            print("[screen] none");
            return;
        }
        BufferedImage image = new BufferedImage(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(image);
        // The screen draws over a flat colour fill, not over a rendered world as in the game.
        g.m_280509_(0, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, 0xFF4A6A3A);
        screen.m_88315_(g, mouseX, mouseY, 0);
        if (file.getParent() != null) Files.createDirectories(file.getParent());
        ImageIO.write(image, "png", file.toFile());
        print("[screen] " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\" -> " + file);
    }

    private void screenInput(String line, String[] w) {
        Screen screen = mc.f_91080_;
        if (screen == null) {
            print("[screen] none");
            return;
        }
        boolean handled = switch (w[0]) {
            case "click" -> screen.m_6375_(mouseX = Integer.parseInt(w[1]), mouseY = Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 0);
            case "drag" -> {
                int x = Integer.parseInt(w[1]), y = Integer.parseInt(w[2]);
                boolean h = screen.m_7979_(x, y, 0, x - mouseX, y - mouseY);
                mouseX = x;
                mouseY = y;
                yield h;
            }
            case "release" -> screen.m_6348_(mouseX = Integer.parseInt(w[1]), mouseY = Integer.parseInt(w[2]), 0);
            case "scroll" -> screen.m_6050_(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Double.parseDouble(w[3]));
            case "type" -> {
                // As a keyboard does: each char's key press (its GLFW code: the upper-case letter,
                // the digit, 32 for space), then the char, each to the screen open at that moment.
                boolean h = false;
                for (char c : line.substring(line.indexOf(' ') + 1).toCharArray()) {
                    if (mc.f_91080_ != null) h |= mc.f_91080_.m_7933_(c < 128 ? Character.toUpperCase(c) : -1, 0, 0);
                    if (mc.f_91080_ != null) h |= mc.f_91080_.m_5534_(c, 0);
                }
                yield h;
            }
            default -> screen.m_7933_(Integer.parseInt(w[1]), 0, 0);
        };
        print("[screen] " + w[0] + (handled ? " handled" : " not handled"));
    }
}
