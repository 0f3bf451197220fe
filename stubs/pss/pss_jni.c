/*
 * Stand-in for the vendor's native catalogue-server client library, written for this project.
 * Built into both CatalogServerCommunicator.so and CatalogUpdate.so (see the Makefile).
 *
 * Every native of the org.wh.server.dao.pss children sends its name, the account and its
 * arguments to the stand-in server (pss_server.py) at pssIP:pssPort and returns the reply lines
 * as the String[]. When nothing answers there it returns {"-5", "Part Select Server not
 * responding"}. Nothing is written to stdout: the child's stdout is its reply to the server.
 *
 * Line protocol, one connection per call:
 *   request: method, account, then per argument "S<text>", "I<int>", or "A<n>" (String[]) /
 *            "N<n>" (int[]) followed by the n elements one a line; then the write side is shut.
 *   reply:   a line with the count n (>= 2), then n lines; then the server closes.
 */
#include <jni.h>
#include <netdb.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

typedef struct { char *p; size_t n, cap; } buf;

static void put(buf *b, const char *s, size_t n)
{
	if (b->n + n + 1 > b->cap) {
		b->cap = (b->n + n + 1) * 2;
		b->p = realloc(b->p, b->cap);
	}
	memcpy(b->p + b->n, s, n);
	b->n += n;
	b->p[b->n] = 0;
}

/* One request line: a prefix and a text in which line breaks become spaces. */
static void line(buf *b, const char *pre, const char *s)
{
	put(b, pre, strlen(pre));
	for (; s && *s; s++)
		put(b, (*s == '\n' || *s == '\r') ? " " : s, 1);
	put(b, "\n", 1);
}

static void jline(JNIEnv *e, buf *b, const char *pre, jstring s)
{
	const char *c = s ? (*e)->GetStringUTFChars(e, s, NULL) : NULL;
	line(b, pre, c);
	if (c)
		(*e)->ReleaseStringUTFChars(e, s, c);
}

static jobjectArray strings(JNIEnv *e, char **v, int n)
{
	jobjectArray r = (*e)->NewObjectArray(e, n, (*e)->FindClass(e, "java/lang/String"), NULL);
	for (int i = 0; r && i < n; i++) {
		jstring s = (*e)->NewStringUTF(e, v[i]);
		(*e)->SetObjectArrayElement(e, r, i, s);
		(*e)->DeleteLocalRef(e, s);
	}
	return r;
}

/* Sends req to host:port and reads the whole reply into rsp; 0 on success. */
static int exchange(const char *host, const char *port, buf *req, buf *rsp)
{
	struct addrinfo hints = { 0 }, *ai, *a;
	struct timeval sndto = { 10, 0 }, rcvto = { 60, 0 };
	char tmp[4096];
	size_t off = 0;
	ssize_t k = -1;
	int fd = -1;

	hints.ai_socktype = SOCK_STREAM;
	if (!host || !port || getaddrinfo(host, port, &hints, &ai))
		return -1;
	for (a = ai; a && fd < 0; a = a->ai_next) {
		if ((fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol)) < 0)
			continue;
		/* on Linux the send timeout also bounds connect() */
		setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &sndto, sizeof sndto);
		setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &rcvto, sizeof rcvto);
		if (connect(fd, a->ai_addr, a->ai_addrlen)) {
			close(fd);
			fd = -1;
		}
	}
	freeaddrinfo(ai);
	if (fd < 0)
		return -1;
	while (off < req->n && (k = send(fd, req->p + off, req->n - off, MSG_NOSIGNAL)) > 0)
		off += k;
	shutdown(fd, SHUT_WR);
	while (off == req->n && (k = recv(fd, tmp, sizeof tmp, 0)) > 0)
		put(rsp, tmp, k);
	close(fd);
	return (off == req->n && k == 0) ? 0 : -1;
}

/* Splits the reply "n\nline1\n...linen\n" in place; returns n, or -1 if it is short or bad. */
static int split(buf *rsp, char ***v)
{
	char *p = rsp->p, *end, *nl;
	long n;
	int i;

	if (!p)
		return -1;
	n = strtol(p, &end, 10);
	if (end == p || *end != '\n' || n < 2 || n > 10000000)
		return -1;
	*v = malloc(n * sizeof **v);
	for (p = end + 1, i = 0; i < n; i++, p = nl + 1) {
		if (!(nl = strchr(p, '\n'))) {
			free(*v);
			return -1;
		}
		*nl = 0;
		if (nl > p && nl[-1] == '\r')
			nl[-1] = 0;
		for (char *c = p; *c; c++)	/* keep NewStringUTF safe: plain ASCII only */
			if (*c & 0x80)
				*c = '?';
		(*v)[i] = p;
	}
	return n;
}

/* types: one letter per argument after the account: S String, I int, A String[], N int[]. */
static jobjectArray call(JNIEnv *e, const char *method, const char *types,
		jstring ip, jstring port, jstring an, ...)
{
	buf req = { 0 }, rsp = { 0 };
	char num[32], **v = NULL;
	const char *host, *svc;
	jobjectArray r;
	va_list ap;
	int n = -1;

	line(&req, "", method);
	jline(e, &req, "", an);
	va_start(ap, an);
	for (const char *t = types; *t; t++) {
		if (*t == 'S') {
			jline(e, &req, "S", va_arg(ap, jstring));
		} else if (*t == 'I') {
			snprintf(num, sizeof num, "I%d", (int)va_arg(ap, jint));
			line(&req, num, "");
		} else {
			jarray arr = va_arg(ap, jarray);
			jsize len = arr ? (*e)->GetArrayLength(e, arr) : 0;
			snprintf(num, sizeof num, "%c%d", *t, (int)len);
			line(&req, num, "");
			for (jsize i = 0; i < len; i++) {
				if (*t == 'A') {
					jstring s = (*e)->GetObjectArrayElement(e, arr, i);
					jline(e, &req, "", s);
					(*e)->DeleteLocalRef(e, s);
				} else {
					jint x;
					(*e)->GetIntArrayRegion(e, arr, i, 1, &x);
					snprintf(num, sizeof num, "%d", (int)x);
					line(&req, num, "");
				}
			}
		}
	}
	va_end(ap);

	host = ip ? (*e)->GetStringUTFChars(e, ip, NULL) : NULL;
	svc = port ? (*e)->GetStringUTFChars(e, port, NULL) : NULL;
	if (exchange(host, svc, &req, &rsp) == 0)
		n = split(&rsp, &v);
	if (host)
		(*e)->ReleaseStringUTFChars(e, ip, host);
	if (svc)
		(*e)->ReleaseStringUTFChars(e, port, svc);

	if (n < 0) {
		char *down[] = { "-5", "Part Select Server not responding" };
		r = strings(e, down, 2);
	} else {
		r = strings(e, v, n);
		free(v);
	}
	free(req.p);
	free(rsp.p);
	return r;
}

JNIEXPORT void JNICALL Java_org_wh_server_frontend_WHNativeCallReceivelDAO_setMultiServer(JNIEnv *e, jobject o)
{
}

/* Argument types of the wrappers; their names are also the letters sent to call(). */
typedef jstring S;
typedef jint I;
typedef jobjectArray A;
typedef jintArray N;

#define DEF(c, m) JNIEXPORT jobjectArray JNICALL Java_org_wh_server_dao_pss_##c##_##m(JNIEnv *e, jobject o, jstring ip, jstring pt, jstring an
#define F0(c, m) DEF(c, m)) { return call(e, #m, "", ip, pt, an); }
#define F1(c, m, T1) DEF(c, m), T1 a1) { return call(e, #m, #T1, ip, pt, an, a1); }
#define F2(c, m, T1, T2) DEF(c, m), T1 a1, T2 a2) { return call(e, #m, #T1 #T2, ip, pt, an, a1, a2); }
#define F3(c, m, T1, T2, T3) DEF(c, m), T1 a1, T2 a2, T3 a3) { return call(e, #m, #T1 #T2 #T3, ip, pt, an, a1, a2, a3); }
#define F6(c, m, T1, T2, T3, T4, T5, T6) DEF(c, m), T1 a1, T2 a2, T3 a3, T4 a4, T5 a5, T6 a6) \
	{ return call(e, #m, #T1 #T2 #T3 #T4 #T5 #T6, ip, pt, an, a1, a2, a3, a4, a5, a6); }
#define F9(c, m, T1, T2, T3, T4, T5, T6, T7, T8, T9) DEF(c, m), T1 a1, T2 a2, T3 a3, T4 a4, T5 a5, T6 a6, T7 a7, T8 a8, T9 a9) \
	{ return call(e, #m, #T1 #T2 #T3 #T4 #T5 #T6 #T7 #T8 #T9, ip, pt, an, a1, a2, a3, a4, a5, a6, a7, a8, a9); }

F0(WHVehicleDAO, getPsYear)
F1(WHVehicleDAO, getAllVehicle, S)

F0(WHPssDetailsDAO, getPssVersion)
F0(WHPssDetailsDAO, InitParams)
F0(WHPssDetailsDAO, getPssDataVersion)

F0(WHLicenseDAO, getAccountNumber)
F1(WHLicenseDAO, getLicenseModules, I)
F1(WHLicenseDAO, getJCatUIExpiryDate, I)
F0(WHLicenseDAO, getCatalogUpdateAccountNumber)

F2(WHMenuDAO, getPsSearch, S, S)
F3(WHMenuDAO, getPsSearchByCarcode, S, S, S)
F1(WHMenuDAO, getPsptypesbycarcode, S)

F1(WHPartTypeDAO, getPartTypeFRB, A)
F1(WHPartTypeDAO, getLicMfgs, A)

F2(WHInterChangeDAO, getPsInterChange, S, S)
F1(WHInterChangeDAO, getPsInterFromManufacture, A)
F2(WHInterChangeDAO, getPsInterMfgPrice, A, A)

F2(WHLaborDAO, getPsLaborByPartType, S, A)
F3(WHLaborDAO, getPsMoreLabor, S, S, S)
F3(WHLaborDAO, getPsLaborByComponent, S, S, S)
F1(WHLaborDAO, getPsLaborSearch, S)

F1(WHPreventiveMaintenanceDAO, getPsPrevMaint, S)

F6(WHCatalogQuestionDAO, getQuestions, A, S, N, A, I, S)
F6(WHCatalogQuestionDAO, getQuestionswithdedupe, A, S, N, A, I, S)
F9(WHCatalogQuestionDAO, getCatalogQuestionsWithResults, S, S, I, S, I, S, I, I, I)
F9(WHCatalogQuestionDAO, getCatalogQuestionsWithResultswithdedupe, S, S, I, S, I, S, I, I, I)
F9(WHCatalogQuestionDAO, getPsCounterManPartTypeResults, S, S, I, S, I, S, I, I, I)
F9(WHCatalogQuestionDAO, getPsCounterManPartTypeResultswithdedupe, S, S, I, S, I, S, I, I, I)
F9(WHCatalogQuestionDAO, getPsCounterManPartTypeQuestions, A, S, N, A, I, S, I, I, I)
F9(WHCatalogQuestionDAO, getPsCounterManPartTypeQuestionswithdedupe, A, S, N, A, I, S, I, I, I)
F3(WHCatalogQuestionDAO, getSmartPageInformation, A, A, S)
