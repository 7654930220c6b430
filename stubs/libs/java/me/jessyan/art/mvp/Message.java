// Stand-in for the MVPArt framework's message: a result a presenter hands to its view.
package me.jessyan.art.mvp;

public class Message {
    public int what;
    public Object obj;
    public int arg1;
    public String str;
    private IView target;

    /**
     * This stub makes a new Message on every call; MVPArt takes messages from a recycled pool.
     */
    public static Message obtain(IView target) {
        Message message = new Message();
        message.target = target;
        return message;
    }

    public static Message obtain(IView target, int what) {
        Message message = obtain(target);
        message.what = what;
        return message;
    }

    public IView getTarget() {
        return target;
    }

    public void handleMessageToTarget() {
        if (target == null) {
            return;
        }
        target.handleMessage(this);
        what = 0;
        obj = null;
        arg1 = 0;
        str = null;
        target = null;
    }

    public void handleMessageToTargetUnrecycle() {
        if (target != null) {
            target.handleMessage(this);
        }
    }
}
