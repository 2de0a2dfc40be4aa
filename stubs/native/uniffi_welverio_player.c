/*
 * Stand-in for the native animation player (a renderer, which this host can't have): it exports
 * the functions the Java binding (com.welverio.dlplayer.UniffiLib) declares, keeps each player's
 * frame count and playing state from the animation's "fr", "ip", "op", "w" and "h", and tells the
 * subscribed Java observers each event through the vtable Java registered. Nothing is drawn.
 */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct { int64_t capacity; int64_t len; uint8_t *data; } RustBuffer;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;
typedef void (*ObsM)(uint64_t h, void *out, RustCallStatus *st);
typedef void (*ObsMF)(uint64_t h, float frame, void *out, RustCallStatus *st);
typedef void (*ObsMU)(uint64_t h, uint32_t loops, void *out, RustCallStatus *st);
typedef void (*ObsFree)(uint64_t h);
typedef struct {
    ObsM on_complete; ObsMF on_frame; ObsM on_load; ObsM on_load_error; ObsMU on_loop;
    ObsM on_pause; ObsM on_play; ObsMF on_render; ObsM on_stop; ObsFree uniffi_free;
} ObserverVTable;

#define MAX_OBSERVERS 16

typedef struct {
    int8_t autoplay, loop, loaded, playing;
    float speed, fr, ip, op, frame;
    uint32_t w, h, loops;
    int count;
    uint64_t observers[MAX_OBSERVERS];
} Player;

static const ObserverVTable *vtable;

RustBuffer ffi_welverio_player_rustbuffer_alloc(int64_t size, RustCallStatus *st) {
    RustBuffer b = { size, 0, malloc(size > 0 ? size : 1) };
    return b;
}

void ffi_welverio_player_rustbuffer_free(RustBuffer b, RustCallStatus *st) {
    free(b.data);
}

void uniffi_welverio_player_fn_init_callback_vtable_observer(const ObserverVTable *vt) {
    vtable = vt;
}

/* Calls one event on every observer; an error a Java observer reports is dropped. */
#define EMIT(p, call) for (int i = 0; vtable && i < (p)->count; i++) { \
        RustCallStatus s = { 0 }; uint8_t out = 0; uint64_t h = (p)->observers[i]; (void) h; (void) out; call; \
        if (s.code != 0) free(s.error_buf.data); }

void *uniffi_welverio_player_fn_constructor_welverioplayer_new(int8_t autoplay, int8_t loop, float speed, int32_t mode, RustCallStatus *st) {
    Player *p = calloc(1, sizeof(Player));
    p->autoplay = autoplay;
    p->loop = loop;
    p->speed = speed > 0 ? speed : 1;
    return p;
}

void uniffi_welverio_player_fn_free_welverioplayer(Player *p, RustCallStatus *st) {
    for (int i = 0; vtable && i < p->count; i++) vtable->uniffi_free(p->observers[i]);
    free(p);
}

void uniffi_welverio_player_fn_method_welverioplayer_subscribe(Player *p, uint64_t handle, RustCallStatus *st) {
    if (p->count < MAX_OBSERVERS) p->observers[p->count++] = handle;
}

/* The number after "key": in a JSON text, or -1. */
static float number(const char *json, const char *key) {
    char pattern[16];
    strcpy(pattern, "\"");
    strcat(pattern, key);
    strcat(pattern, "\"");
    const char *at = strstr(json, pattern);
    if (!at) return -1;
    at = strchr(at + strlen(pattern), ':');
    return at ? strtof(at + 1, NULL) : -1;
}

int8_t uniffi_welverio_player_fn_method_welverioplayer_load_animation_data(Player *p, RustBuffer json, uint32_t w, uint32_t h, RustCallStatus *st) {
    char *text = malloc(json.len + 1);
    memcpy(text, json.data, json.len);
    text[json.len] = 0;
    free(json.data);
    p->fr = number(text, "fr");
    p->ip = number(text, "ip");
    p->op = number(text, "op");
    float aw = number(text, "w"), ah = number(text, "h");
    free(text);
    p->loaded = p->fr > 0 && p->ip >= 0 && p->op > p->ip;
    if (!p->loaded) {
        EMIT(p, vtable->on_load_error(h, &out, &s));
        return 0;
    }
    p->w = w ? w : (uint32_t) aw;
    p->h = h ? h : (uint32_t) ah;
    p->frame = p->ip;
    p->loops = 0;
    EMIT(p, vtable->on_load(h, &out, &s));
    return 1;
}

int8_t uniffi_welverio_player_fn_method_welverioplayer_play(Player *p, RustCallStatus *st) {
    if (!p->loaded || p->playing) return 0;
    p->playing = 1;
    EMIT(p, vtable->on_play(h, &out, &s));
    return 1;
}

int8_t uniffi_welverio_player_fn_method_welverioplayer_stop(Player *p, RustCallStatus *st) {
    if (!p->loaded) return 0;
    p->playing = 0;
    p->frame = p->ip;
    EMIT(p, vtable->on_stop(h, &out, &s));
    return 1;
}

int8_t uniffi_welverio_player_fn_method_welverioplayer_is_playing(Player *p, RustCallStatus *st) {
    return p->playing;
}

float uniffi_welverio_player_fn_method_welverioplayer_total_frames(Player *p, RustCallStatus *st) {
    return p->op - p->ip;
}

/* One display refresh (1/60 s) further, at the animation's own frame rate and the speed. */
float uniffi_welverio_player_fn_method_welverioplayer_request_frame(Player *p, RustCallStatus *st) {
    return p->playing ? p->frame + p->fr * p->speed / 60 : p->frame;
}

int8_t uniffi_welverio_player_fn_method_welverioplayer_set_frame(Player *p, float frame, RustCallStatus *st) {
    if (!p->loaded || frame < p->ip) return 0;
    p->frame = frame < p->op ? frame : p->op;
    float f = p->frame;
    EMIT(p, vtable->on_frame(h, f, &out, &s));
    return 1;
}

/* Renders the current frame; at the last one the animation loops or completes. */
int8_t uniffi_welverio_player_fn_method_welverioplayer_render(Player *p, RustCallStatus *st) {
    if (!p->loaded) return 0;
    float f = p->frame;
    EMIT(p, vtable->on_render(h, f, &out, &s));
    if (p->playing && p->frame >= p->op) {
        if (p->loop) {
            p->frame = p->ip;
            uint32_t n = ++p->loops;
            EMIT(p, vtable->on_loop(h, n, &out, &s));
        } else {
            p->playing = 0;
            EMIT(p, vtable->on_complete(h, &out, &s));
        }
    }
    return 1;
}

/* A native-side observer (ObserverImpl's handle): none is ever made here, so these do nothing. */
void *uniffi_welverio_player_fn_clone_observer(void *p, RustCallStatus *st) { return p; }
void uniffi_welverio_player_fn_free_observer(void *p, RustCallStatus *st) { }
void uniffi_welverio_player_fn_method_observer_on_complete(void *p, RustCallStatus *st) { }
void uniffi_welverio_player_fn_method_observer_on_frame(void *p, float f, RustCallStatus *st) { }
void uniffi_welverio_player_fn_method_observer_on_load(void *p, RustCallStatus *st) { }
void uniffi_welverio_player_fn_method_observer_on_load_error(void *p, RustCallStatus *st) { }
void uniffi_welverio_player_fn_method_observer_on_loop(void *p, uint32_t n, RustCallStatus *st) { }
void uniffi_welverio_player_fn_method_observer_on_pause(void *p, RustCallStatus *st) { }
void uniffi_welverio_player_fn_method_observer_on_play(void *p, RustCallStatus *st) { }
void uniffi_welverio_player_fn_method_observer_on_render(void *p, float f, RustCallStatus *st) { }
void uniffi_welverio_player_fn_method_observer_on_stop(void *p, RustCallStatus *st) { }
