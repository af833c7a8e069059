// Stands in for an AndroidX Lifecycle interface under its shrunk name androidx.lifecycle.j_2,
// which androidx.activity.f_2 implements; nothing calls its members.
package androidx.lifecycle;

public interface j_2 {
}
