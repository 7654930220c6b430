// Stand-in for the RxErrorHandler library: the app only stores it.
package me.jessyan.rxerrorhandler.core;

public class RxErrorHandler {
}
