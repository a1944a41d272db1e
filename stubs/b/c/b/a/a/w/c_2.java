// Stand-in for the ad service's initialization listener (the ad service is not rebuilt here).
package b.c.b.a.a.w;

public interface c_2 {
}
