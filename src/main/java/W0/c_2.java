/*
 * mode and flag are fixed at construction. Only j can change, and it starts null.
 */
package W0;

/**
 * A received message; a text message holds its text in j.
 */
public final class c_2 {
    public final int mode;
    public final boolean flag;
    public String j;

    public c_2(int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
    }
}
