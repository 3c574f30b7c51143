/* Stand-in for a library class that the photo editor only constructs and never uses. */
package a.f.b;

public class c_2 {
}
