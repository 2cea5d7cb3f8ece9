/*
 * Stand-in for the app's native library "secrets" (oreilly.queue.Secrets), which is not in the
 * tree. Each getter returns the Java system property "secrets.<Name>", where <Name> is the
 * getter's name without "get" (for example -Dsecrets.GrootClientIdProd=...). Without that setting
 * a String getter returns "" and a String? getter returns null, so the app's own empty/null paths
 * run. Nothing is decoded here.
 *
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux secrets.c -o libsecrets.so
 */
#include <jni.h>
#include <stdio.h>

static jstring setting(JNIEnv *env, const char *name, int nullable) {
    char key[96];
    snprintf(key, sizeof key, "secrets.%s", name);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, key));
    if (value == NULL && !nullable) {
        return (*env)->NewStringUTF(env, "");
    }
    return value;
}

#define SECRET(NAME, NULLABLE) \
    JNIEXPORT jstring JNICALL Java_oreilly_queue_Secrets_get##NAME( \
            JNIEnv *env, jobject self, jstring packageName) { \
        return setting(env, #NAME, NULLABLE); \
    }

SECRET(AmplitudeApiKeyDebug, 0)
SECRET(AmplitudeApiKeyProd, 0)
SECRET(FireBaseSenderIdProd, 0)
SECRET(GrootClientIdProd, 0)
SECRET(GrootClientIdQa, 0)
SECRET(GrootClientSecretProd, 0)
SECRET(GrootClientSecretQa, 0)
SECRET(LaunchDarklyMobileKeyDev, 0)
SECRET(LaunchDarklyMobileKeyProd, 0)
SECRET(LaunchDarklyMobileKeyTest, 0)
SECRET(SalesforceServiceIdProd, 1)
SECRET(SalesforceServiceIdQa, 1)
