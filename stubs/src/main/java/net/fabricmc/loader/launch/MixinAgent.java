// Stand-in for the Fabric loader's launch: a java agent that applies the mods' mixin configs with the real Mixin library.
package net.fabricmc.loader.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Arrays;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * {@code -javaagent:femboymod-agent.jar=a.mixins.json,b.mixins.json}; without an argument the configs come from
 * the system property {@code mixin.configs}, the side from {@code mixin.side} (CLIENT or SERVER, default CLIENT).
 */
public final class MixinAgent {
    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        // choose this service by name: otherwise the Mixin jar's LaunchWrapper/ModLauncher services may be tried first
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        String configs = args == null || args.isBlank() ? System.getProperty("mixin.configs", "") : args;
        Arrays.stream(configs.split(",")).map(String::strip).filter(c -> !c.isEmpty()).forEach(Mixins::addConfiguration);

        // configs added here belong to the DEFAULT phase; in PREINIT the transformer silently does nothing
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment()
                .setSide(MixinEnvironment.Side.valueOf(System.getProperty("mixin.side", "CLIENT")));

        var service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        instrumentation.addTransformer(new MixinTransformer(service.createTransformer()));
    }

    private record MixinTransformer(IMixinTransformer mixin) implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined,
                                ProtectionDomain domain, byte[] bytes) {
            if (loader == null || internalName == null || redefined != null
                    || internalName.startsWith("org/spongepowered/") || internalName.startsWith("org/objectweb/asm/")) {
                return null;
            }
            try {
                String name = internalName.replace('/', '.');
                byte[] transformed = mixin.transformClassBytes(name, name, bytes);
                return transformed == bytes ? null : transformed;
            } catch (Throwable t) {
                // the JVM swallows a transformer's exceptions and silently loads the class unmixed: say so
                System.err.println("[MixinAgent] could not apply the mixins to " + internalName);
                t.printStackTrace();
                return null;
            }
        }
    }
}
