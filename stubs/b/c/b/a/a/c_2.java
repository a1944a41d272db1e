// Stand-in for the ad service's ad listener (the ad service is not rebuilt here).
package b.c.b.a.a;

public abstract class c_2 {
    /** Called when the ad has been closed. */
    public void a() {
    }
}
