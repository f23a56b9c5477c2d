// Stand-in for Minecraft 1.16.1's CreditsScreen (class_445): no scrolling credits; closing it runs the
// finish action.
package net.minecraft;

public class class_445 extends class_437 {
    private final Runnable finishAction;

    public class_445(boolean endCredits, Runnable finishAction) {
        super(class_2585.field_24366);
        this.finishAction = finishAction;
    }

    @Override
    public void method_25419() {
        this.finishAction.run();
        this.field_22787.method_1507(null);
    }
}
