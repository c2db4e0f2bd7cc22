// Stand-in for the rate prompt library's listener: told which button was pressed.
package a.a.a;

public interface e {
    void a(int which);
}
