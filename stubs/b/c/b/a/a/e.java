// Stand-in for the ad service's ad request (the ad service is not rebuilt here).
package b.c.b.a.a;

public class e {

    /** Builder of an ad request. */
    public static class a_2 {
        public e a() {
            return new e();
        }
    }
}
