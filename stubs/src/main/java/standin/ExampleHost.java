// Stand-in: the example host. It does NeoForge's part of loading a mod (reads neoforge.mods.toml, constructs the
// @Mod classes, registers @EventBusSubscriber classes, fires registration and the config load) and runs a
// single-player game, an integrated server and its client, from console lines.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ExampleHost {
    /** Fog distances and colour of a frame that no mod changes: a 12-chunk view on a clear day. */
    private static final float NEAR_PLANE = 172.8F;
    private static final float[] FOG_COLOR = {0.70F, 0.82F, 1.00F};
    private static final int OP_PERMISSION_LEVEL = 4;

    public final Minecraft minecraft = new Minecraft();
    public MinecraftServer server;
    private final Path gameDir;
    private final Consumer<String> console;
    private final List<ModContainer> containers = new ArrayList<>();
    private CommandDispatcher<CommandSourceStack> dispatcher;

    /** Loads every mod on the class path for the client side, as NeoForge would in a single-player game. */
    public ExampleHost(Path gameDir, Consumer<String> console) throws IOException, ReflectiveOperationException, URISyntaxException {
        this.gameDir = gameDir;
        this.console = console;
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        for (URL modsToml : Collections.list(ExampleHost.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            List<Class<?>> classes = classesUnder(root);
            Config toml;
            try (Reader reader = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
                toml = TomlFormat.instance().createParser().parse(reader);
            }
            for (Config mod : toml.<List<Config>>get("mods")) {
                loadMod(mod.get("modId"), classes, modBus);
            }
        }
        BuiltInRegistries.REGISTRY.forEach((key, registry) -> modBus.post(new RegisterEvent(key, registry)));
        modBus.post(new RegisterParticleProvidersEvent(minecraft.particleEngine));
    }

    @SuppressWarnings("unchecked")
    private void loadMod(String modId, List<Class<?>> classes, IEventBus modBus) throws IOException, ReflectiveOperationException {
        ModContainer container = new ModContainer(modId);
        containers.add(container);
        // A mod with no assets/<modid>/lang/en_us.json fails to load here; NeoForge loads mods
        // without one.
        try (Reader reader = new InputStreamReader(ExampleHost.class.getResourceAsStream(
                "/assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Component.LANGUAGE.putAll(new Gson().fromJson(reader, Map.class));
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId) && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                Constructor<?> constructor = type.getDeclaredConstructors()[0];
                // Any parameter other than IEventBus or ModContainer is handed Dist.CLIENT here;
                // NeoForge refuses a constructor with a parameter type it does not supply.
                Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                        .map(parameter -> parameter == IEventBus.class ? modBus : parameter == ModContainer.class ? container : Dist.CLIENT)
                        .toArray();
                constructor.setAccessible(true);
                constructor.newInstance(arguments);
            }
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
            }
        }
    }

    private static List<Class<?>> classesUnder(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                        ExampleHost.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Loads the configs (as NeoForge's config watcher would pick up an edit), then starts a new world. */
    public void startServer() {
        // NeoForge reads common configs once during mod loading, not at each world start as here.
        containers.forEach(container -> container.loadConfigs(gameDir.resolve("config")));
        server = new MinecraftServer(console);
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        minecraft.level = new ClientLevel(server.overworld());
        minecraft.player = server.overworld().players().get(0);
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    public void stopServer() {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        server = null;
    }

    /** Runs a command line, without its slash, as the opped player. */
    public int command(String line) {
        return command(new CommandSourceStack(server, OP_PERMISSION_LEVEL), line);
    }

    public int command(CommandSourceStack source, String line) {
        try {
            return dispatcher.execute(line, source);
        } catch (IllegalArgumentException e) {
            console.accept(e.getMessage());
            return 0;
        }
    }

    public List<String> complete(String line) {
        return dispatcher.getCompletionSuggestions(line, new CommandSourceStack(server, OP_PERMISSION_LEVEL));
    }

    /** Game ticks: the server tick (with ServerTickEvent.Post), then the client tick (with ClientTickEvent.Post). */
    public void tick(int ticks) {
        // Server and client ticks alternate in lock-step here; in the game the integrated server
        // runs on its own thread, so their ticks are not paired.
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            minecraft.tick();
        }
    }

    /** Posts what one rendered frame would, and returns the fog and the hidden entities as the console shows them. */
    public String frame() {
        ViewportEvent.RenderFog fog = NeoForge.EVENT_BUS.post(new ViewportEvent.RenderFog(NEAR_PLANE,
                minecraft.gameRenderer.getRenderDistance()));
        ViewportEvent.ComputeFogColor color = NeoForge.EVENT_BUS.post(
                new ViewportEvent.ComputeFogColor(FOG_COLOR[0], FOG_COLOR[1], FOG_COLOR[2]));
        List<String> hidden = new ArrayList<>();
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity instanceof LivingEntity living && entity != minecraft.player
                    && NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(living)).isCanceled()) {
                hidden.add(String.format("(%.1f, %.1f, %.1f)", entity.getX(), entity.getY(), entity.getZ()));
            }
        }
        String shown = String.format("fog near %.1f far %.1f colour %.3f %.3f %.3f hidden %s",
                fog.isCanceled() ? fog.getNearPlaneDistance() : NEAR_PLANE,
                fog.isCanceled() ? fog.getFarPlaneDistance() : minecraft.gameRenderer.getRenderDistance(),
                color.getRed(), color.getGreen(), color.getBlue(), hidden);
        console.accept(shown);
        return shown;
    }

    /**
     * Console: "/command" runs as the opped player, "complete /partial command" lists completions, "tick N" runs N
     * game ticks, "frame" shows what a rendered frame would. The game folder is the first argument, "run" if none.
     */
    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(Path.of(args.length > 0 ? args[0] : "run"), System.out::println);
        host.startServer();
        System.out.println("Pogoda example host: /command, complete /command, tick N, frame");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.startsWith("/")) {
                System.out.println("-> " + host.command(line.substring(1)));
            } else if (line.startsWith("complete /")) {
                System.out.println(host.complete(line.substring("complete /".length())));
            } else if (line.startsWith("tick")) {
                host.tick(line.length() > 4 ? Integer.parseInt(line.substring(4).strip()) : 1);
                System.out.println("day time " + host.server.overworld().getDayTime());
            } else if (line.equals("frame")) {
                host.frame();
            } else if (!line.isEmpty()) {
                System.out.println("Unknown: /command, complete /command, tick N, frame");
            }
        }
        host.stopServer();
    }
}
