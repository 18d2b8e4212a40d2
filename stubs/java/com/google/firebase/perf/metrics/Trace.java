// Stand-in for com.google.firebase.perf.metrics.Trace (Firebase Performance, not served by the registry): the app only
// keeps traces by name; nothing is recorded.
package com.google.firebase.perf.metrics;

public class Trace {
}
