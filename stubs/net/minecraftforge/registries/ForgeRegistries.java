// Stand-in for Forge's ForgeRegistries: the names of the game registries a DeferredRegister fills.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistries {
  public static final ResourceLocation MENU_TYPES = new ResourceLocation("minecraft", "menu");
}
