// Stand-in for Forge's AutoRegisterCapability: marks a capability type; nothing more is needed here.
package net.minecraftforge.common.capabilities;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface AutoRegisterCapability {
}
