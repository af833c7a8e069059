// Stands in for an AndroidX Activity interface under its shrunk name androidx.activity.k_2,
// which androidx.activity.f_2 implements; nothing calls its members.
package androidx.activity;

public interface k_2 {
}
