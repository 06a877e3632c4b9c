// Stand-in for the Trinkets mod's SlotReference: which trinket slot a stack sits in.
package dev.emi.trinkets.api;

public record SlotReference(String group, String slot) {
}
