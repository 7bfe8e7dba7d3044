/* Stand-in for the libSelviTia translation engine: it does not translate. A model keeps its
   language pair, and Translate returns the text it was given marked with that pair. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

JNIEXPORT jlong JNICALL Java_com_selvitia_translator_Translator_LoadModel(
        JNIEnv *env, jclass cls, jobject cxt, jstring appKeys, jstring srcLang, jstring tgtLang) {
    const char *src = (*env)->GetStringUTFChars(env, srcLang, NULL);
    const char *tgt = (*env)->GetStringUTFChars(env, tgtLang, NULL);
    char *pair = NULL;
    if (*src && *tgt) {
        pair = malloc(strlen(src) + strlen(tgt) + 2);
        sprintf(pair, "%s>%s", src, tgt);
    }
    (*env)->ReleaseStringUTFChars(env, srcLang, src);
    (*env)->ReleaseStringUTFChars(env, tgtLang, tgt);
    return (jlong) (intptr_t) pair;
}

JNIEXPORT jstring JNICALL Java_com_selvitia_translator_Translator_Translate(
        JNIEnv *env, jclass cls, jlong modelHandle, jstring srcStr) {
    const char *pair = (const char *) (intptr_t) modelHandle;
    const char *text = (*env)->GetStringUTFChars(env, srcStr, NULL);
    char *out = malloc(strlen(pair) + strlen(text) + 4);
    sprintf(out, "[%s] %s", pair, text);
    (*env)->ReleaseStringUTFChars(env, srcStr, text);
    jstring result = (*env)->NewStringUTF(env, out);
    free(out);
    return result;
}

JNIEXPORT void JNICALL Java_com_selvitia_translator_Translator_UnLoadModel(
        JNIEnv *env, jclass cls, jlong modelHandle) {
    free((void *) (intptr_t) modelHandle);
}
