package belrafen.igb.billing.ut;

public class OpenWeb$toJSObject {
    final OpenWeb activity;

    public OpenWeb$toJSObject(OpenWeb activity) {
        this.activity = activity;
    }

    public void finishAPP() {
        activity.handler.post(new ClearWebDataRunnable(this));
    }
}
