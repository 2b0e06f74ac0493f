// Stand-in for AppJobIntentService (androidx.core.app, in no androidx release): the JobIntentService base that the
// app's job services extend.
package androidx.core.app;

public abstract class AppJobIntentService extends JobIntentService {
}
