package cn.fraudmetrix.octopus.aspirit.b;

/**
 * Stand-in for the data-authorization service's result callback: the result code (0 on success)
 * and its text.
 */
public interface b {

    void a(int resultCode, String result);
}
