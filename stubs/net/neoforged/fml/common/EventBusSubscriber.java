// Stand-in for FML's @EventBusSubscriber: a class whose static handlers the loader registers on the mod bus, on the sides given.
package net.neoforged.fml.common;

import java.lang.annotation.*;

import net.neoforged.api.distmarker.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EventBusSubscriber {
    String modid();

    Dist[] value() default { Dist.CLIENT, Dist.DEDICATED_SERVER };
}
