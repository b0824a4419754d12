// Stand-in for Forge's RegisterEvent: posted on each mod bus once, when registries are filled.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
