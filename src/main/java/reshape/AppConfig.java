/*
 * Two mutable static integers, both starting at 1, shared program-wide.
 */
package reshape;

public final class AppConfig {
	public static int fontParam1 = 1;
	public static int fontParam2 = 1;
}
