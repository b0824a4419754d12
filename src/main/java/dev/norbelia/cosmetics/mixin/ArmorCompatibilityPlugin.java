/*
 * Rewrites the armor layer's bytecode after mixins are applied to it, so that armor rendering
 * reads items from the cosmetic appearance lookup instead of the entity's equipped slots. Only
 * postApply does any work. It scans every method of that single target class and replaces each
 * matching virtual call with a static call that takes the same arguments. The other hooks are left
 * empty or return defaults, so all mixins in the config apply unchanged.
 */
package dev.norbelia.cosmetics.mixin;

import java.util.List;
import java.util.Set;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class ArmorCompatibilityPlugin implements IMixinConfigPlugin {
  /**
   * Internal (slash-separated) names and descriptors, combined below to match the call's owner and
   * signature.
   */
  private static final String ENTITY = "net/minecraft/world/entity/LivingEntity";
  private static final String SLOT = "Lnet/minecraft/world/entity/EquipmentSlot;";
  private static final String STACK = "Lnet/minecraft/world/item/ItemStack;";

  @Override
  public void onLoad(String mixinPackage) {}

  @Override
  public String getRefMapperConfig() {
    // A null refmap config leaves Mixin on its default refmap handling.
    return null;
  }

  @Override
  public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
    // Every mixin in the config is applied, with no per-target filtering.
    return true;
  }

  @Override
  public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

  @Override
  public List<String> getMixins() {
    // Null means the plugin contributes no extra mixin classes.
    return null;
  }

  @Override
  public void preApply(
      String targetClassName,
      ClassNode targetClass,
      String mixinClassName,
      IMixinInfo mixinInfo) {}

  @Override
  public void postApply(
      String targetClassName,
      ClassNode targetClass,
      String mixinClassName,
      IMixinInfo mixinInfo) {
    // postApply runs once per mixin applied to each target, so every other class returns here
    // untouched.
    if (!targetClassName.equals("net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer"))
      return;

    // Redirect every getItemBySlot call in the armor layer to the cosmetic appearance lookup.
    for (MethodNode method : targetClass.methods) {
      // Iterates over an array copy of the instructions, so replacing nodes in the list does not
      // disturb the walk.
      for (AbstractInsnNode instruction : method.instructions.toArray()) {
        if (instruction instanceof MethodInsnNode call) {
          // Either method name is accepted, but owner, opcode and descriptor must all match
          // exactly.
          boolean isGetItemBySlot =
              call.getOpcode() == Opcodes.INVOKEVIRTUAL
                  && call.owner.equals(ENTITY)
                  && (call.name.equals("getItemBySlot") || call.name.equals("m_6844_"))
                  && call.desc.equals(
                      "(" + SLOT + ")" + STACK);

          // The receiver already on the stack becomes the static method's first argument and the
          // slot its second, so the stack layout and the ItemStack result are unchanged.
          if (isGetItemBySlot)
            method.instructions.set(
                call,
                new MethodInsnNode(
                    Opcodes.INVOKESTATIC,
                    "dev/norbelia/cosmetics/client/render/CosmeticArmorRenderHandler",
                    "appearance",
                    "(L" + ENTITY + ";" + SLOT + ")" + STACK,
                    false));
        }
      }
    }
  }
}
