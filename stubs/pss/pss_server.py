#!/usr/bin/env python3
"""Stand-in for the vendor's catalogue server (the "Part Select Server"), written for this project.

    python3 stubs/pss/pss_server.py <port>

Serves 127.0.0.1:<port>, one request per connection, for the natives in pss_jni.c. Every answer
is computed from catalog.txt (next to this file) in the record layouts the server's callers
parse (see the project's PSS notes). No data gives {"-1", "No More Data"}. Licence queries always
refuse with {"-1", <message>}: nothing here grants a licence.

Line protocol:
  request: method, account, then per argument "S<text>", "I<int>", or "A<n>" (String[]) /
           "N<n>" (int[]) followed by the n elements one a line; the client then shuts its side.
  reply:   the count n, then n lines (the String[] the native returns).

Catalogue question "conditions" are the answer ids chosen so far (5 digits each, in any
separation). A chosen answer drops that question and keeps only the parts that fit the answer.
"""
import os
import re
import socketserver
import sys

NO_DATA = ['-1', 'No More Data']
NO_LICENCE = ['-1', 'No licence for this account']


def lst(text):
    return [x.strip() for x in text.split(',') if x.strip()]


def load(path):
    rows = {}
    with open(path, encoding='utf-8') as lFile:
        for lRaw in lFile:
            lLine = lRaw.strip()
            if lLine and not lLine.startswith('#'):
                lFields = [x.strip() for x in lLine.split('|')]
                rows.setdefault(lFields[0], []).append(lFields[1:] + [''] * 20)
    return rows


R = load(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'catalog.txt'))
SERVER = R['SERVER'][0]
MAKES = {m[0]: m for m in R['MAKE']}
VEHS = [dict(zip(('vid', 'year', 'make', 'rtype', 'model', 'modelName', 'engine', 'engineName'), v)) for v in R['VEH']]
VID = {v['vid']: v for v in VEHS}
PTS = {p[0]: dict(id=p[0], desc=p[1], uom=p[2], frb=p[3], lrcb=p[4]) for p in R['PT']}
MFGS = {m[0]: m[1] for m in R['MFG']}
PARTS = [dict(mfg=p[0], pn=p[1], pt=p[2], vids=set(lst(p[3])), pos=p[4], refs=lst(p[5]), url=p[6]) for p in R['PART']]
QUESTIONS = [dict(cond=q[0], qid=q[1], pt=q[2], text=q[3], answers=[a for a in R['ANS'] if a[0] == q[0]]) for q in R['Q']]
ANSWER_Q = {a[1][1:5]: a[0] for a in R['ANS']}  # answer condition -> its question's condition
ANSWER_ID = {a[1]: a[1][1:5] for a in R['ANS']} # answer id -> answer condition
PRICES = {(p[0], p[1]): p for p in R['PRICE']}
LABOUR = [dict(zip(('comp', 'op', 'pt', 'inc', 'order', 'hours', 'compText', 'opText', 'note', 'vids'), l)) for l in R['LAB']]


def fits(vids, pVid):
    return vids == '*' or pVid in lst(vids)


def ok(records):
    return ['0', '0'] + records if records else list(NO_DATA)


def desc(v):
    return '%s %s %s %s' % (v['year'], MAKES[v['make']][1], v['modelName'], v['engineName'])


def pts_for_vid(pVid):
    return sorted({p['pt'] for p in PARTS if pVid in p['vids']})


def matcher(pFlag, pText):
    lText = pText.replace('*', '').replace('%', '').strip().lower()
    if pFlag.strip() == '1':
        return lambda d: lText in d.lower()
    return lambda d: d.lower().startswith(lText)


# ---- version, init, years and vehicles ----

def getPssVersion(an):
    return ok(['%s~%s' % (SERVER[0], SERVER[1]), SERVER[2]])


def InitParams(an):
    return ok(['true']) if VEHS else ['-1', 'Catalogue not loaded']


def getPssDataVersion(an):
    return ok([SERVER[3]])


def getPsYear(an):
    lYears = sorted(int(v['year']) for v in VEHS)
    return ok(['%d~%d' % (lYears[0], lYears[-1])] if lYears else [])


def getAllVehicle(an, pYear):
    lRecs = []
    for v in sorted(VEHS, key=lambda v: (int(v['make']), v['rtype'], int(v['model']), int(v['engine']))):
        if v['year'] == pYear.strip():
            m = MAKES[v['make']]
            lFields = [v['year'], m[0], m[1], m[2], v['rtype'], v['model'], v['modelName'], v['engine'], v['engineName'], desc(v), v['vid']]
            lRecs.append(':'.join(f.replace(':', ' ') for f in lFields))
    return ok(lRecs)


# ---- licences: always refused ----

def refuse(an, *args):
    return list(NO_LICENCE)


# ---- part types, search, manufacturers ----

def getPsSearch(an, pFlag, pText):
    lMatch = matcher(pFlag, pText)
    if not pText.strip():
        return list(NO_DATA)
    return ok(['%s~P~%s' % (p['id'], p['desc']) for p in sorted(PTS.values(), key=lambda p: p['desc']) if lMatch(p['desc'])])


def getPsSearchByCarcode(an, pVid, pFlag, pText):
    lMatch = matcher(pFlag, pText)
    return ok(['%s~%s' % (i, PTS[i]['desc']) for i in pts_for_vid(pVid.strip()) if i in PTS and lMatch(PTS[i]['desc'])])


def getPsptypesbycarcode(an, pVid):
    lIds = pts_for_vid(pVid.strip())
    return ok([','.join(lIds)] if lIds else [])


def getPartTypeFRB(an, pIds):
    lRecs = []
    for i in dict.fromkeys(x.strip() for x in pIds):
        if i in PTS:
            p = PTS[i]
            lRecs.append('%s~%s~%s' % (i, p['uom'] or ' ', p['frb']) + ('~' + p['lrcb'] if p['lrcb'] else ''))
    return ok(lRecs)


def getLicMfgs(an, pIds):
    lIds = {x.strip() for x in pIds}
    return ok(['%s~%s~' % (c, MFGS[c]) for c in sorted({p['mfg'] for p in PARTS if p['pt'] in lIds})])


# ---- interchange and prices ----

def getPsInterChange(an, pPartNumber, pPartType):
    lKey, lType, lRecs = pPartNumber.strip().upper(), pPartType.strip(), []
    for fm, fpn, tm, tpn, pt, usg in (r[:6] for r in R['IC']):
        if lKey and lKey in (fpn.upper(), tpn.upper()) and (not lType or lType == pt):
            if lKey != fpn.upper():
                fm, fpn, tm, tpn = tm, tpn, fm, fpn
            lName = PTS[pt]['desc'] if pt in PTS else 'Unknown'
            lRecs.append('~'.join((fm, fpn, usg, tm, tpn, pt, lName)))
    return ok(lRecs)


def getPsInterFromManufacture(an, pCodes):
    return ok(['%s~%s' % (c, MFGS[c]) for c in dict.fromkeys(x.strip().upper() for x in pCodes) if c in MFGS])


def getPsInterMfgPrice(an, pCodes, pNumbers):
    lRecs = []
    for c, n in zip(pCodes, pNumbers):
        p = PRICES.get((c.strip().upper(), n.strip().upper()))
        if p:
            lRecs.append('~'.join(p[:8]))
    return ok(lRecs)


# ---- labour ----

def labour_reply(pVid, pOps):
    # Q header (dropped by the child's consolidation), then per operation a 172-character L line
    # (include type at 16, display order 26-32, component 46-96, operation 97-147) and an M note.
    if pVid not in VID or not pOps:
        return list(NO_DATA)
    lRecs = ['Q LABOR %s %s' % (pVid, desc(VID[pVid]))]
    for l in sorted(pOps, key=lambda l: (int(l['comp']), int(l['order']), int(l['op']))):
        lType = PTS[l['pt']]['desc'] if l['pt'] in PTS else ''
        lRecs.append('L%5.5s%5.5s%5.5s%1.1s %-8.8s%07d%-13.13s%-51.51s%-51.51s%-24.24s' % (
            l['comp'], l['op'], l['pt'], l['inc'], l['hours'], int(l['order']), pVid, l['compText'], l['opText'], lType))
        lRecs.append('M' + (l['note'] or ' '))
    return ok(lRecs)


def labour_for(pVid):
    return [l for l in LABOUR if fits(l['vids'], pVid)]


def getPsLaborByPartType(an, pVid, pPartTypes):
    lIds = {x.strip() for x in pPartTypes}
    return labour_reply(pVid.strip(), [l for l in labour_for(pVid.strip()) if l['pt'] in lIds])


def getPsMoreLabor(an, pVid, pPartTypes, pLaborType):
    # every operation on the components that the given part types belong to
    lOps, lIds = labour_for(pVid.strip()), set(lst(pPartTypes))
    lComps = {l['comp'] for l in lOps if l['pt'] in lIds or not lIds}
    return labour_reply(pVid.strip(), [l for l in lOps if l['comp'] in lComps])


def getPsLaborByComponent(an, pVid, pComponent, pOperation):
    return labour_reply(pVid.strip(), [l for l in labour_for(pVid.strip()) if l['comp'] == pComponent.strip() and l['op'] == pOperation.strip()])


def getPsLaborSearch(an, pText):
    lWords = pText.lower().split()
    lRows = {(int(l['comp']), int(l['op']), l['pt']): '%s~%s~%s~%s~%s' % (l['op'], l['opText'], l['comp'], l['compText'], l['pt'])
            for l in LABOUR if lWords and all(w in (l['compText'] + ' ' + l['opText']).lower() for w in lWords)}
    return ok([lRows[k] for k in sorted(lRows)])


# ---- preventive maintenance ----

def getPsPrevMaint(an, pVid):
    lRecs = []
    for lIndex, s in enumerate(R['SI']):
        if pVid.strip() in VID and fits(s[0], pVid.strip()):
            (name, oprType, freqCode, months, miles, lube, lubeDesc, warranty, hours, skill, pts,
                serviceType, system, group, subgroup, note) = s[1:17]
            lFreq = ('EVERY %s MONTHS OR ' % months if months != '0' else 'EVERY ') + '%s MILES' % miles
            lFields = [name, oprType, freqCode, lFreq, months, miles, str(round(int(miles) * 1.609344)), lube, warranty,
                note, ' ', hours, skill, str(round(float(hours) * 60)), pts, serviceType, '%05d' % (lIndex + 1),
                system, group, subgroup, ' ', 'SEVERE SERVICE' if serviceType == 'S' else ' ', lubeDesc,
                'REQUIRED FOR WARRANTY' if warranty == 'Y' else 'NOT REQUIRED FOR WARRANTY', serviceType, ' ', ' ',
                str(len(lRecs) + 1), 'M', pts]
            lRecs.append('~'.join(f or ' ' for f in lFields))
    return ok(lRecs)


# ---- catalogue questions and results ----

def picked(pConditions):
    # question condition -> the answer condition chosen for it
    return {ANSWER_Q[ANSWER_ID[a]]: ANSWER_ID[a] for a in re.findall(r'\d{5}', pConditions or '') if a in ANSWER_ID}


def find_parts(pVid, pWanted, pPicked):
    # pWanted: [(partTypeId, mfg codes or None for any)] in the caller's order
    lParts = []
    for lPt, lCodes in pWanted:
        for p in PARTS:
            if p['pt'] == lPt and pVid in p['vids'] and (not lCodes or p['mfg'] in lCodes):
                # a part tied to an answered question must carry the chosen answer
                if all(pPicked.get(ANSWER_Q.get(r)) in [None] + p['refs'] for r in p['refs']):
                    lParts.append(p)
    return lParts


def open_questions(pParts, pPicked):
    lConds = {ANSWER_Q[r] for p in pParts for r in p['refs'] if r in ANSWER_Q}
    return [q for q in QUESTIONS if q['cond'] in lConds and q['cond'] not in pPicked]


def answer_lines(pQuestion):
    return ['A%-5.5s%5s%s' % (a[1], '', a[2]) for a in pQuestion['answers']]


def codes(pText, pCount):
    lCodes = [pText[i:i + 3].upper() for i in range(0, len(pText.strip()), 3)]
    return lCodes[:pCount] if pCount > 0 else lCodes


def results(pParts, pSmart, pDedupe):
    # V header per manufacturer ("V " + code + 15 blanks + name), then its P records:
    # mfg 2-4, description 5-34, part number 35-54, position 55-74, part type 75-78,
    # question references 80-99 ("cond|cond|"), smart-page flag 100. With dedupe the part-number
    # field is 21 wide, so everything after it moves one place right, and equal parts are merged.
    lMerged = {}
    for p in pParts:
        lKey = (p['mfg'], p['pn'], p['pt']) if pDedupe else id(p)
        lRefs = [c for r in p['refs'] for c in (ANSWER_Q.get(r, r), r)]
        if lKey in lMerged:
            lMerged[lKey][1].extend(lRefs)
        else:
            lMerged[lKey] = (p, lRefs)
    lRecs = []
    for lMfg in sorted({p['mfg'] for p in pParts}):
        lRecs.append('V %-3s%15s%s' % (lMfg, '', MFGS.get(lMfg, lMfg)))
        for p, lRefs in (m for m in lMerged.values() if m[0]['mfg'] == lMfg):
            lRefText = ''.join(r + '|' for r in dict.fromkeys(lRefs))
            lFlag = 'Y' if pSmart == 1 and p['url'] else 'N'
            lRecs.append('P %-3s%-30.30s%-*.*s%-20.20s%-4.4s %-20.20s%s' % (
                p['mfg'], PTS[p['pt']]['desc'] if p['pt'] in PTS else '', 21 if pDedupe else 20, 21 if pDedupe else 20,
                p['pn'], p['pos'], p['pt'], lRefText, lFlag))
    return lRecs


def questions_and_results(pVid, pWanted, pConditions, pSmart, pFetch, pDedupe):
    if pVid.strip() not in VID:
        return list(NO_DATA)
    lPicked = picked(pConditions)
    lParts = find_parts(pVid.strip(), pWanted, lPicked)
    lRecs = []
    if pFetch == 1:
        for q in open_questions(lParts, lPicked):
            lRecs += ['Q %-4.4s%-5.5s%s' % (q['cond'], q['qid'], q['text'])] + answer_lines(q)
    return ok(lRecs + results(lParts, pSmart, pDedupe) if lParts else [])


def per_type(pPartTypes, pCounts, pCodes):
    return [(lPt.strip(), codes(pCodes[i] if i < len(pCodes) else '', pCounts[i] if i < len(pCounts) else 0))
        for i, lPt in enumerate(pPartTypes)]


def getQuestions(an, pPartTypes, pVid, pCounts, pCodes, pConditionCount, pConditions):
    lPicked = picked(pConditions)
    lRecs = []
    for q in open_questions(find_parts(pVid.strip(), per_type(pPartTypes, pCounts, pCodes), lPicked), lPicked):
        lRecs += ['Q %-4.4s%-4.4s %-5.5s%s' % (q['pt'], q['cond'], q['qid'], q['text'])] + answer_lines(q)
    return ok(lRecs)


def getCatalogQuestionsWithResults(an, pPartTypes, pVid, pCount, pCodes, pConditionCount, pConditions, p7, pSmart, pFetch, pDedupe=False):
    lWanted = [(t, codes(pCodes, pCount)) for t in lst(pPartTypes)]
    return questions_and_results(pVid, lWanted, pConditions, pSmart, pFetch, pDedupe)


def getPsCounterManPartTypeQuestions(an, pPartTypes, pVid, pCounts, pCodes, pConditionCount, pConditions, p7, pSmart, pFetch, pDedupe=False):
    return questions_and_results(pVid, per_type(pPartTypes, pCounts, pCodes), pConditions, pSmart, pFetch, pDedupe)


def getSmartPageInformation(an, pNumbers, pCodes, pPartType):
    # a 23-character prefix (mfg code padded to 3, part number padded to 20), then the URL
    lRecs = []
    for n, c in zip(pNumbers, pCodes):
        for p in PARTS:
            if p['url'] and p['pn'] == n.strip() and p['mfg'] == c.strip().upper() and pPartType.strip() in ('', p['pt']):
                lRecs.append('%-3.3s%-20.20s%s' % (p['mfg'], p['pn'], p['url']))
                break
    return ok(lRecs)


def dedupe(fn):
    return lambda *args: fn(*args, pDedupe=True)


NATIVES = {f.__name__: f for f in (
    getPssVersion, InitParams, getPssDataVersion, getPsYear, getAllVehicle,
    getPsSearch, getPsSearchByCarcode, getPsptypesbycarcode, getPartTypeFRB, getLicMfgs,
    getPsInterChange, getPsInterFromManufacture, getPsInterMfgPrice,
    getPsLaborByPartType, getPsMoreLabor, getPsLaborByComponent, getPsLaborSearch, getPsPrevMaint,
    getQuestions, getCatalogQuestionsWithResults, getPsCounterManPartTypeQuestions, getSmartPageInformation)}
NATIVES.update({
    'getAccountNumber': refuse, 'getLicenseModules': refuse, 'getJCatUIExpiryDate': refuse,
    'getCatalogUpdateAccountNumber': refuse,
    'getPsCounterManPartTypeResults': getCatalogQuestionsWithResults,
    'getQuestionswithdedupe': getQuestions,
    'getCatalogQuestionsWithResultswithdedupe': dedupe(getCatalogQuestionsWithResults),
    'getPsCounterManPartTypeResultswithdedupe': dedupe(getCatalogQuestionsWithResults),
    'getPsCounterManPartTypeQuestionswithdedupe': dedupe(getPsCounterManPartTypeQuestions)})


def parse(pLines):
    lArgs, i = [], 2
    while i < len(pLines) and pLines[i]:
        lKind, lValue = pLines[i][0], pLines[i][1:]
        i += 1
        if lKind == 'S':
            lArgs.append(lValue)
        elif lKind == 'I':
            lArgs.append(int(lValue))
        else:
            lItems = pLines[i:i + int(lValue)]
            i += int(lValue)
            lArgs.append([int(x) for x in lItems] if lKind == 'N' else lItems)
    return pLines[0], pLines[1], lArgs


class Handler(socketserver.StreamRequestHandler):
    def handle(self):
        try:
            lMethod, lAccount, lArgs = parse(self.rfile.read().decode('utf-8', 'replace').split('\n'))
            lReply = NATIVES[lMethod](lAccount, *lArgs) if lMethod in NATIVES else ['-1', 'Unknown method ' + lMethod]
        except Exception as e:
            print('pss_server: %r' % e, file=sys.stderr)
            lReply = ['-5', 'Part Select Server error']
        lReply = [str(r).replace('\r', ' ').replace('\n', ' ') for r in lReply]
        self.wfile.write(('%d\n' % len(lReply) + ''.join(r + '\n' for r in lReply)).encode('ascii', 'replace'))


class Server(socketserver.ThreadingTCPServer):
    allow_reuse_address = True
    daemon_threads = True


if __name__ == '__main__':
    if len(sys.argv) != 2:
        sys.exit('usage: pss_server.py <port>')
    Server(('127.0.0.1', int(sys.argv[1])), Handler).serve_forever()
