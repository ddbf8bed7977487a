// Stand-in for RongCloud IMLib's AnnotationNotFoundException: a registered message class has no @MessageTag.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
