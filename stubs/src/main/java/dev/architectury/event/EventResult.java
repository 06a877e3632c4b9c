// Stand-in for Architectury's EventResult: a listener's answer, either pass (go on) or an interrupt with a value.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(false, null);
    private static final EventResult INTERRUPT_TRUE = new EventResult(true, Boolean.TRUE);

    private final boolean interrupts;
    private final Boolean value;

    private EventResult(boolean interrupts, Boolean value) {
        this.interrupts = interrupts;
        this.value = value;
    }

    /** Lets the next listener, and then the game, handle it. */
    public static EventResult pass() {
        return PASS;
    }

    /** Stops here: the action is handled (consumed). */
    public static EventResult interruptTrue() {
        return INTERRUPT_TRUE;
    }

    public boolean interruptsFurtherEvaluation() {
        return this.interrupts;
    }

    /** @return {@code null} for pass, else the interrupt's value */
    public Boolean value() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.interrupts ? "EventResult.interrupt(" + this.value + ")" : "EventResult.pass()";
    }
}
