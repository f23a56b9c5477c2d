// Stand-in for the ranked server (socket.io events, /api, /replay, /oauth, /download) on localhost:17432; state in memory.
'use strict';
const http = require('http'), crypto = require('crypto'), fs = require('fs'), path = require('path');
const { Server } = require('socket.io');

const ROOT = path.join(__dirname, '..', '..'), MOD_JSON = path.join(ROOT, 'src', 'main', 'resources', 'fabric.mod.json'), JAR_DIR = path.join(ROOT, 'mod', 'target');
const PORT = +process.env.PORT || 17432, VERSION = process.env.VERSION || JSON.parse(fs.readFileSync(MOD_JSON, 'utf8')).version, SEASON = 2, K = 32, MAX_ROOM = 8;
const COUNTDOWN = +(process.env.COUNTDOWN || 5), START_DELAY = 3, GEN_TIMEOUT = 60000, VOTE_TIMEOUT = 30000, RANGE = 64;
const DEFAULT_FLAG = 1 | 2 | 4; // FILTERED_SEED, IGT_MODE, SHOW_ADVANCEMENT
const NO_HOST = '0'.repeat(32), SEED_TYPES = ['buried_treasure', 'shipwreck', 'village', 'ruined_portal', 'desert_temple'];
const now = () => Date.now(), sec = () => Math.floor(now() / 1000), BOOT = sec(), SEASON_END = BOOT + 30 * 86400;
const rnd = n => crypto.randomBytes(n), seed = () => BigInt.asIntN(64, rnd(8).readBigUInt64BE()).toString();
const uuidOf = u => typeof u === 'string' && /^[0-9a-f]{32}$/i.test(u.replace(/-/g, '')) ? u.replace(/-/g, '').toLowerCase() : null;
const blank = s => s == null || String(s).trim() === '', str = v => v == null ? null : String(v);
const BANNER = { title: 'Season ' + SEASON, clickUrl: `http://localhost:${PORT}/`, backgroundUrl: null, date: { startsAt: BOOT - 86400, endsAt: SEASON_END } };
const EVENT = { name: 'Weekly Event', description: 'Any% on random seeds', date: { startsAt: BOOT - 86400, endsAt: SEASON_END } };

const players = new Map(), matches = [], online = new Map(), rooms = new Map(), inRoom = new Map(), pendingIn = new Map();
const queues = { 1: [], 2: [], 4: [] }, tokens = new Map(), reports = [], seedRates = [];
let nextMatchId = 1;

const newPlayer = (uuid, nickname, s = {}) => ({ uuid, nickname, roleType: s.roleType || 0, eloRate: s.eloRate || 1000, phaseBase: s.phasePoint || 0,
    firstOnline: s.firstOnline || sec(), lastOnline: s.firstOnline || sec(), spectator: !!s.spectator, connections: {}, pinned: [], ach: {}, flag: 0, chats: [] });
for (const s of JSON.parse(fs.readFileSync(path.join(__dirname, 'seed-players.json'), 'utf8'))) players.set(s.uuid, newPlayer(s.uuid, s.nickname, s));

// ---- players, statistics, achievements
const rankOf = p => 1 + [...players.values()].filter(o => o.eloRate > p.eloRate).length;
const base = p => ({ uuid: p.uuid, nickname: p.nickname, roleType: p.roleType, eloRate: p.eloRate, eloRank: rankOf(p) });
const mpa = p => [3, 3, 4, 5][p.roleType] || 3;
const onlinePlayer = p => ({ ...base(p), spectator: p.spectator, achievements: achievements(p).display, chatDisabled: !!(p.flag & 4), anonymous: !!(p.flag & 2) });
const phasePoint = p => p.phaseBase + matches.filter(m => m.type === 2 && m.result.uuid === p.uuid).length;
const rated = () => [...players.values()].sort((a, b) => b.eloRate - a.eloRate);
const lbPlayer = p => ({ ...base(p), seasonResult: { eloRate: p.eloRate, eloRank: rankOf(p), phasePoint: phasePoint(p) } });
const findPlayer = id => players.get(uuidOf(id)) || [...players.values()].find(p => p.nickname.toLowerCase() === id.toLowerCase());

function stats(p, season) {
    const st = {};
    for (const k of ['bestTime', 'highestWinStreak', 'currentWinStreak', 'playedMatches', 'playtime', 'forfeits', 'completions', 'wins', 'loses']) st[k] = { ranked: 0, casual: 0 };
    for (const m of matches) {
        const k = m.type === 2 ? 'ranked' : m.type === 1 ? 'casual' : null;
        if (!k || (season && m.season !== season) || !m.players.some(x => x.uuid === p.uuid)) continue;
        const done = m.completions.find(c => c.uuid === p.uuid);
        st.playedMatches[k]++; st.playtime[k] += done ? done.time : m.duration;
        if (done) { st.completions[k]++; if (!st.bestTime[k] || done.time < st.bestTime[k]) st.bestTime[k] = done.time; }
        if (m.forfeits.includes(p.uuid)) st.forfeits[k]++;
        if (m.result.uuid === p.uuid) { st.wins[k]++; st.highestWinStreak[k] = Math.max(st.highestWinStreak[k], ++st.currentWinStreak[k]); }
        else { if (m.result.uuid) st.loses[k]++; st.currentWinStreak[k] = 0; }
    }
    return st;
}

// Levels count from ranked statistics, as the achievement tooltips show them; goal = next threshold.
const H = 3600000, MIN = 60000;
const ACH = { bestTime: [30, 20, 15, 12, 10, 9, 8].map(x => x * MIN), highestWinStreak: [2, 3, 5, 7, 10, 15, 20],
    playedMatches: [1, 10, 50, 100, 300, 500, 1000], playtime: [1, 10, 50, 100, 300, 500, 1000].map(x => x * H), wins: [1, 10, 50, 100, 300, 500, 1000] };
function levels(p) {
    const st = stats(p);
    return Object.entries(ACH).map(([id, th]) => {
        const v = st[id].ranked, level = th.filter(x => id === 'bestTime' ? v > 0 && v <= x : v >= x).length;
        return { id, level, goal: th[level] === undefined ? null : th[level] };
    });
}
function achievements(p) {
    const all = levels(p).filter(a => a.level > 0).map(a => ({ id: a.id, date: (p.ach[a.id] || {}).date || sec(), data: [], level: a.level, goal: a.goal }));
    const display = p.pinned.map(id => all.find(a => a.id === id)).filter(Boolean);
    return { display, total: all.filter(a => !display.includes(a)).sort((a, b) => b.date - a.date) };
}
function checkAchievements(p) {
    for (const { id, level } of levels(p)) {
        if (level <= ((p.ach[id] || {}).level || 0)) continue;
        p.ach[id] = { level, date: sec() };
        if (p.pinned.length < mpa(p) && !p.pinned.includes(id)) p.pinned.push(id);
        send(p.uuid, 'p$achieve', id, level);
    }
}
function seasonResult(p) {
    const last = { eloRate: p.eloRate, eloRank: rankOf(p), phasePoint: phasePoint(p) }, r = [p.eloRate];
    for (const m of matches) for (const c of m.changes) if (c.uuid === p.uuid) r.push(c.eloRate, c.eloRate + c.change);
    const hi = Math.max(...r), lo = Math.min(...r), phases = [{ phase: 1, point: last.phasePoint, eloRank: last.eloRank }];
    return { last, seasonResult: last, phases, phaseResults: phases, highest: hi, highestElo: hi, lowest: lo, lowestElo: lo };
}
const visible = p => Object.fromEntries(Object.entries(p.connections).filter(e => e[1].visible));
const profile = p => ({ ...base(p), achievements: achievements(p),
    timestamp: { firstOnline: p.firstOnline, lastOnline: online.has(p.uuid) ? sec() : p.lastOnline, lastRanked: p.lastRanked || 0 },
    statistics: { season: stats(p, SEASON), total: stats(p) }, connections: visible(p), seasonResult: seasonResult(p) });
const baseMatch = m => ({ id: m.id, type: m.type, season: m.season, category: m.category, date: m.date, players: m.players, spectators: m.spectators,
    result: m.result, forfeited: m.forfeited, decayed: false, changes: m.changes, seedType: m.seedType });

// ---- /api
function api(p, q) {
    let m;
    const season = +q.get('season') || SEASON;
    if (p === 'leaderboard') return { season: { number: season, endsAt: season === SEASON ? SEASON_END : null }, users: season === SEASON ? rated().slice(0, 150).map(lbPlayer) : [] };
    if (p === 'phase-leaderboard') return { phase: { season, number: 1, endsAt: season === SEASON ? SEASON_END : null },
        users: season === SEASON ? rated().sort((a, b) => phasePoint(b) - phasePoint(a)).slice(0, 150).map(lbPlayer) : [] };
    if (p === 'record-leaderboard') {
        let recs = [];
        for (const x of matches) if (x.type === 2 && (!q.has('season') || x.season === SEASON)) for (const c of x.completions) recs.push({ season: x.season, date: x.date, id: x.id, time: c.time, user: c.uuid });
        recs.sort((a, b) => a.time - b.time);
        if (q.has('distinct')) recs = recs.filter((r, i) => recs.findIndex(o => o.user === r.user) === i);
        return recs.slice(0, 100).map((r, i) => ({ rank: i + 1, ...r, user: base(players.get(r.user)) }));
    }
    if ((m = p.match(/^users\/([^/]+)(\/matches)?$/))) {
        const u = findPlayer(decodeURIComponent(m[1]));
        if (!u || !m[2]) return u && profile(u);
        const type = +(q.get('type') || q.get('filter') || 0), count = Math.min(+q.get('count') || 20, 100), page = +q.get('page') || 0;
        return matches.filter(x => (!type || x.type === type) && x.players.some(y => y.uuid === u.uuid)).reverse().slice(page * count, page * count + count).map(baseMatch);
    }
    if ((m = p.match(/^matches\/(\d+)$/))) {
        const x = matches.find(y => y.id === +m[1]);
        return x && { ...baseMatch(x), replayExist: x.replay.length > 0, completions: x.completions, timelines: x.timelines };
    }
}

const server = http.createServer((req, res) => {
    const url = new URL(req.url, 'http://localhost'), reply = (code, body, type = 'application/json; charset=utf-8') => {
        res.writeHead(code, { 'Content-Type': type }); res.end(typeof body === 'string' ? body : JSON.stringify(body));
    };
    let m;
    try {
        if (url.pathname.startsWith('/api/')) {
            const data = api(url.pathname.slice(5).replace(/\/+$/, ''), url.searchParams);
            return data === undefined ? reply(404, { status: 'error', data: 'not_found' }) : reply(200, { status: 'success', data });
        }
        if ((m = url.pathname.match(/^\/replay\/(\d+)/))) {
            const x = matches.find(y => y.id === +m[1]);
            if (!x || !x.replay.length) return reply(404, { status: 'error', data: 'not_found' });
            return reply(200, { id: x.id, type: x.type, date: x.date, category: x.category, key: x.key, overworldSeed: x.seeds[0], netherSeed: x.seeds[1],
                players: x.players, result: x.result, timelines: x.timelines, replay: x.replay });
        }
        if ((m = url.pathname.match(/^\/oauth\/(\w+)$/))) {
            const t = tokens.get(url.searchParams.get('key'));
            if (!t || t.type !== m[1]) return reply(404, 'Unknown or used key', 'text/plain');
            tokens.delete(url.searchParams.get('key'));
            const p = players.get(t.uuid), conn = { id: String(rnd(6).readUIntBE(0, 6)), name: p.nickname, visible: true };
            p.connections[t.type] = conn;
            send(p.uuid, 'p$complete_oauth', t.type, conn);
            return reply(200, `Linked ${t.type} to ${p.nickname}. You can close this tab.`, 'text/plain');
        }
        if (url.pathname === '/download/pelbebex.jar') { // the mod's jar as `mvn package` builds it
            const jar = fs.existsSync(JAR_DIR) && fs.readdirSync(JAR_DIR).find(f => f.endsWith('.jar'));
            if (jar) { res.writeHead(200, { 'Content-Type': 'application/java-archive' }); return res.end(fs.readFileSync(path.join(JAR_DIR, jar))); }
        }
        reply(404, { status: 'error', data: 'not_found' });
    } catch (e) {
        reply(500, { status: 'error', data: String(e) });
    }
});

// ---- rooms and matches
const send = (u, ev, ...a) => { const s = online.get(u); if (s) s.emit(ev, ...a); };
const bc = (R, ev, a, except) => { for (const u of R.members) if (u !== except) send(u, ev, ...a); };
const later = (R, ms, fn) => R.timers.push(setTimeout(fn, ms));
const clearTimers = R => { R.timers.forEach(clearTimeout); R.timers = []; };
const initArgs = R => [R.type, R.code, R.members.map(x => onlinePlayer(players.get(x))), R.host, R.key, R.max, ...R.opt];
const twitch = R => Object.fromEntries(R.members.map(u => players.get(u)).filter(p => p.connections.twitch).map(p => [p.nickname, p.connections.twitch.id]));
const elapsed = R => Math.max(0, now() - R.round.startAt);
// Spectator accounts are members but never in the race: no completion, forfeit, vote or Elo of theirs counts.
const competitors = R => R.members.filter(u => !players.get(u).spectator);
const finished = (R, u) => !R.round.players.includes(u) || [R.round.completions.map(c => c.uuid), R.round.forfeits, R.round.left].some(l => l.includes(u));
const removeFromQueues = u => { for (const t in queues) queues[t] = queues[t].filter(x => x !== u); };

function newRoom(type, members, host, code) {
    const R = { type, code, host, members: [...members], key: rnd(16).toString('base64'), max: type === 3 ? MAX_ROOM : 2,
        opt: [null, null, DEFAULT_FLAG, 'ANY', null, null, 0, 0], joinRequest: false, pending: new Set(), status: 'idle', ready: new Set(), timers: [], round: null, vote: null };
    for (const u of members) inRoom.set(u, R);
    if (code) rooms.set(code, R);
    return R;
}

function tryPair(type) {
    const q = queues[type];
    while (q.length >= 2) {
        const R = newRoom(type, q.splice(0, 2), NO_HOST, null);
        bc(R, 'm$init', initArgs(R));
        startRound(R);
    }
}

function startRound(R) {
    R.status = 'countdown'; R.ready.clear();
    R.round = { id: nextMatchId++, players: competitors(R), date: sec(), timelines: [], completions: [], forfeits: [], left: [], gen: new Set(), startAt: now(), replay: [], info: false };
    bc(R, 'm$countdown', [COUNTDOWN, RANGE]);
    later(R, COUNTDOWN * 1000, () => newSeeds(R));
}

function newSeeds(R) {
    clearTimers(R);
    const set = !blank(R.opt[0]) || !blank(R.opt[1]), types = SEED_TYPES.filter((t, i) => R.opt[7] & (1 << i));
    const r = Object.assign(R.round, { seeds: [blank(R.opt[0]) ? seed() : R.opt[0], blank(R.opt[1]) ? seed() : R.opt[1]], timelines: [], completions: [], gen: new Set(),
        seedType: (types.length ? types : SEED_TYPES)[rnd(1)[0] % (types.length || SEED_TYPES.length)] });
    R.status = 'gen'; R.vote = null;
    bc(R, 'm$seed', [r.seeds[0], r.seeds[1], !set]);
    later(R, GEN_TIMEOUT, () => R.status === 'gen' && start(R));
}

function maybeStart(R) {
    if (R.status === 'gen' && R.round.players.filter(u => !R.round.left.includes(u)).every(u => R.round.gen.has(u))) start(R);
}

function start(R) {
    clearTimers(R);
    R.status = 'running'; R.round.startAt = now() + START_DELAY * 1000;
    bc(R, 'm$start', [START_DELAY]);
    if (!R.round.info) bc(R, 'm$info_update', [R.round.id]);
    R.round.info = true;
}

function timeline(R, u, type, data, shown, add) {
    const t = { uuid: u, type, time: elapsed(R), data, shown };
    R.round.timelines.push(t);
    bc(R, 'm$timeline', [u, type, t.time, data, shown, add]);
}

// Ends the round when enough players completed (1v1: the first; private: the room's completion percentage),
// when the 1v1 opponent forfeited or left, or when nobody is still playing.
function checkEnd(R) {
    const r = R.round, still = r.players.filter(u => !finished(R, u)), first = r.completions[0];
    const need = R.type === 3 ? Math.max(1, Math.ceil(r.players.length * (R.opt[6] | 0) / 100)) : 1;
    if (r.completions.length >= need) return end(R, first.uuid, first.time);
    if (R.type !== 3 && still.length === 1 && !first) return end(R, still[0], elapsed(R), true);
    if (!still.length) return end(R, first ? first.uuid : null, first ? first.time : elapsed(R), true);
}

function elo(us, winner) {
    if (us.length !== 2) return [];
    const [a, b] = us.map(u => players.get(u)), sa = winner === a.uuid ? 1 : winner === b.uuid ? 0 : 0.5;
    const ca = Math.round(K * (sa - 1 / (1 + 10 ** ((b.eloRate - a.eloRate) / 400))));
    return [{ uuid: a.uuid, change: ca, eloRate: a.eloRate }, { uuid: b.uuid, change: -ca, eloRate: b.eloRate }];
}

function end(R, winner, time, forfeited = false) {
    clearTimers(R);
    const r = R.round, changes = R.type === 2 ? elo(r.players, winner) : R.type === 3 ? null : [];
    R.status = 'end'; R.vote = null; R.ready.clear();
    for (const c of changes || []) players.get(c.uuid).eloRate += c.change;
    if (R.type === 2) for (const u of r.players) players.get(u).lastRanked = sec();
    matches.push({ id: r.id, type: R.type, season: SEASON, category: R.opt[3] || 'ANY', date: r.date, players: r.players.map(u => base(players.get(u))),
        spectators: R.members.filter(u => players.get(u).spectator).map(u => base(players.get(u))),
        result: { uuid: winner, winner, time }, forfeited, changes: changes || [], seedType: r.seedType, completions: r.completions, timelines: r.timelines,
        forfeits: r.forfeits, duration: elapsed(R), seeds: r.seeds, key: R.key, replay: r.replay });
    bc(R, 'm$end', [{ uuid: winner, time }, changes]);
    for (const u of r.players) checkAchievements(players.get(u));
}

function confirmVote(R, type) {
    R.vote = null;
    bc(R, 'm$vote_confirm', [type]);
    if (type === 0) newSeeds(R); else end(R, null, elapsed(R));
}

// A private room is startable (m$ready to the host) when idle with 2+ members; after a match it is idle again
// once every member sent p$ready.
function readyCheck(R) {
    if (R.type !== 3) return;
    if (R.status === 'end' && R.members.every(u => R.ready.has(u))) { R.status = 'idle'; R.round = null; }
    if (R.status === 'idle') send(R.host, 'm$ready', competitors(R).length >= 2);
}

function dissolve(R, except) {
    clearTimers(R);
    if (R.code) rooms.delete(R.code);
    for (const u of R.members) { inRoom.delete(u); if (u !== except) send(u, 'p$leave'); }
    for (const u of R.pending) { pendingIn.delete(u); send(u, 'p$reject', 'not_found'); }
    R.members = [];
}

// Takes a player out of whatever it is in; the p$leave to the player itself is sent by the callers that need it.
function leave(u, kicked = false) {
    removeFromQueues(u);
    const P = pendingIn.get(u);
    if (P) { pendingIn.delete(u); P.pending.delete(u); send(P.host, 'm$request_update', u, 2); }
    const R = inRoom.get(u);
    if (!R) return;
    if (R.type === 3 && u === R.host) return dissolve(R, u);
    inRoom.delete(u);
    R.members = R.members.filter(x => x !== u); R.ready.delete(u);
    bc(R, 'm$leave', [u, kicked]);
    const r = R.round;
    if (r && R.status === 'countdown') {
        r.players = r.players.filter(x => x !== u);
        if (R.type !== 3) { // 1v1 not started yet: back to the queue for the one who stayed
            const others = [...R.members];
            dissolve(R);
            queues[R.type].unshift(...others);
            tryPair(R.type);
        }
    } else if (r && (R.status === 'gen' || R.status === 'running') && r.players.includes(u) && !finished(R, u)) {
        r.left.push(u);
        timeline(R, u, 'projectelo.timeline.leave', [], true, true);
        checkEnd(R);
        maybeStart(R);
    }
    readyCheck(R);
    if (R.code && !R.members.length) rooms.delete(R.code);
}

function createRoom(u) {
    let code;
    do code = Array.from(rnd(8), b => 'ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789'[b % 36]).join(''); while (rooms.has(code));
    const R = newRoom(3, [u], u, code);
    send(u, 'm$init', ...initArgs(R));
    send(u, 'm$twitch_list', twitch(R));
}

function admit(R, u) {
    R.members.push(u); inRoom.set(u, R);
    send(u, 'm$init', ...initArgs(R));
    bc(R, 'm$join', [onlinePlayer(players.get(u))], u);
    bc(R, 'm$twitch_list', [twitch(R)]);
    readyCheck(R);
}

function joinRoom(u, code) {
    const R = rooms.get(code);
    if (!R) return send(u, 'p$reject', 'not_found');
    if (R.status !== 'idle') return send(u, 'p$reject', 'in_progress');
    if (R.members.length >= R.max) return send(u, 'p$reject', 'full');
    if (!R.joinRequest) return admit(R, u);
    R.pending.add(u); pendingIn.set(u, R);
    send(u, 'p$pending');
    send(R.host, 'm$request', onlinePlayer(players.get(u)));
}

// ---- socket.io
const io = new Server(server, { serveClient: false });

io.use((s, next) => {
    const a = s.handshake.auth || {}, uuid = uuidOf(a.uuid), name = typeof a.username === 'string' ? a.username.trim() : '';
    if (!uuid || !name) return next(new Error('Authentication failed: the auth map must name a username and a uuid'));
    s.data.uuid = uuid; s.data.name = name;
    next();
});

io.on('connection', s => {
    const u = s.data.uuid, p = players.get(u) || newPlayer(u, s.data.name), old = online.get(u);
    players.set(u, p);
    p.nickname = s.data.name; p.flag = 0;
    leave(u); // hello resets the client, so nothing from an earlier connection carries over
    online.set(u, s);
    if (old) old.disconnect(true);
    s.emit('hello', { v: VERSION, b: `http://localhost:${PORT}/download/pelbebex.jar`, p: onlinePlayer(p), c: p.connections, d: [150, 300, 25, 7, 150],
        pe: { ap: true, jr: true, crn: true, cst: true, mpa: mpa(p), mprp: MAX_ROOM } });
    s.emit('p$refresh', BANNER, EVENT);

    const room = () => inRoom.get(u);
    const host = () => { const R = room(); return R && R.type === 3 && R.host === u ? R : null; };
    const on = (ev, fn) => s.on(ev, (...a) => { try { fn(...a); } catch (e) { console.error(ev, e); } });

    s.on('disconnect', () => {
        if (online.get(u) !== s) return;
        online.delete(u); p.lastOnline = sec();
        leave(u);
    });

    on('p$queue', (type, code, flag) => {
        type = +type; p.flag = +flag || 0;
        leave(u);
        if (type === 3) return code ? joinRoom(u, String(code).trim().toUpperCase()) : createRoom(u);
        if (!queues[type]) return send(u, 'p$reject', 'invalid_type');
        if (type === 4 && !(EVENT.date.startsAt < sec() && sec() < EVENT.date.endsAt)) return send(u, 'p$reject', 'no_event');
        queues[type].push(u);
        send(u, 'p$queue', type);
        tryPair(type);
    });
    on('p$queue_cancel', () => { if (!room()) { removeFromQueues(u); send(u, 'p$queue_cancel'); } });
    on('p$leave', () => { leave(u); send(u, 'p$leave'); });

    // private rooms
    on('p$req_toggle', v => { const R = host(); if (R) R.joinRequest = !!+v; });
    on('p$req_result', (x, accept) => {
        const R = host(), t = uuidOf(x);
        if (!R || !R.pending.has(t)) return;
        R.pending.delete(t); pendingIn.delete(t);
        if (!+accept) return send(t, 'p$reject', 'denied');
        if (R.status !== 'idle' || R.members.length >= R.max) return send(t, 'p$reject', R.status !== 'idle' ? 'in_progress' : 'full');
        admit(R, t);
    });
    on('p$req_cancel', () => { leave(u); send(u, 'p$leave'); });
    on('p$kick', x => {
        const R = host(), t = uuidOf(x);
        if (R && t !== u && R.members.includes(t)) { leave(t, true); send(t, 'p$leave'); }
    });
    on('p$edit_room', (...a) => {
        const R = host();
        if (!R || R.status !== 'idle') return;
        R.opt = [str(a[0]), str(a[1]), a[2] | 0, a[3] ? String(a[3]) : 'ANY', str(a[4]), str(a[5]), Math.min(100, Math.max(0, a[6] | 0)), a[7] | 0];
        bc(R, 'm$update', R.opt);
    });
    on('p$start', () => { const R = host(); if (R && R.status === 'idle' && competitors(R).length >= 2) startRound(R); });
    on('p$ready', () => { const R = room(); if (R && R.type === 3 && R.status === 'end') { R.ready.add(u); readyCheck(R); } });

    // during a match
    on('p$worldgen', pct => {
        const R = room();
        if (!R || !R.round) return;
        bc(R, 'p$worldgen', [u, pct | 0], u);
        if (R.status === 'gen' && pct >= 100) { R.round.gen.add(u); maybeStart(R); }
    });
    on('p$timeline', (type, shown) => {
        const R = room();
        if (!R || R.status !== 'running' || typeof type !== 'string' || !R.round.players.includes(u)) return;
        const tl = R.round.timelines, flag = R.opt[2] | 0;
        const add = type.startsWith('projectelo.') || !tl.some(t => t.uuid === u && t.type === type); // a repeat does not move the split
        const show = !!shown && !!(flag & 4) && (!(flag & 8) || !tl.some(t => t.type === type));
        timeline(R, u, type, [], show, add);
    });
    on('p$inventory', inv => { const R = room(); if (R) bc(R, 'm$inv_update', [u, String(inv)], u); });
    on('p$replay', data => { const R = room(); if (R && R.round && data) { R.round.replay.push(String(data)); bc(R, 'm$replay', [String(data)], u); } });
    on('p$chat', msg => {
        const R = room(), t = now();
        if (!R) return;
        msg = String(msg == null ? '' : msg);
        if (msg.length > 256) return send(u, 'p$chat_limit', false);
        p.chats = p.chats.filter(x => t - x < 10000);
        if (p.chats.length >= 5) return send(u, 'p$chat_limit', true);
        p.chats.push(t);
        bc(R, 'p$chat', [u, msg], u);
    });
    on('p$writing', () => { const R = room(); if (R) bc(R, 'p$writing', [], u); });
    on('p$complete', (igt, dragonHits, level, armor, netherite, egap, ironHoe) => { // the report stays in the match record
        const R = room();
        if (!R || R.status !== 'running' || finished(R, u)) return;
        const time = +igt || elapsed(R);
        R.round.completions.push({ uuid: u, time, dragonHits, level, armor, netherite, egap, ironHoe });
        timeline(R, u, 'projectelo.timeline.complete', [String(R.round.completions.length), String(time)], true, true);
        checkEnd(R);
    });
    on('p$forfeit', () => {
        const R = room();
        if (!R || R.status !== 'running' || finished(R, u)) return;
        R.round.forfeits.push(u);
        timeline(R, u, 'projectelo.timeline.forfeit', [], true, true);
        checkEnd(R);
    });
    on('p$force_end', () => {
        const R = host(), f = R && R.round && R.round.completions[0];
        if (R && (R.status === 'gen' || R.status === 'running')) end(R, f ? f.uuid : null, f ? f.time : elapsed(R));
    });
    on('p$vote', type => {
        const R = room();
        type = +type ? 1 : 0;
        if (!R || R.status !== 'running' || finished(R, u) || (type === 0 && (!blank(R.opt[0]) || !blank(R.opt[1])))) return;
        if (R.type === 3) { // only the host, only a seed change; confirmed at once
            if (u === R.host && type === 0) { bc(R, 'm$vote', [0]); confirmVote(R, 0); }
            return;
        }
        if (R.vote && R.vote.type !== type) return;
        if (!R.vote) {
            const v = R.vote = { type, voters: new Set() };
            bc(R, 'm$vote', [type]);
            later(R, VOTE_TIMEOUT, () => { if (R.vote === v) { R.vote = null; bc(R, 'm$vote_cancel', [type]); } });
        }
        R.vote.voters.add(u);
        if (R.round.players.filter(x => !finished(R, x)).every(x => R.vote.voters.has(x))) confirmVote(R, type);
    });
    on('p$seed_rate', like => { const R = room(); seedRates.push({ match: R && R.round ? R.round.id : null, uuid: u, like: +like ? 1 : 0 }); });
    on('p$report', (matchId, reason, text) => reports.push({ match: +matchId, reason: +reason, text: str(text), by: u, date: sec() }));

    // account
    on('p$reorder_badge', order => { // indices into display+total, each taken entry removed before the next index
        const a = achievements(p), orig = [...a.display, ...a.total], pick = [];
        for (const i of String(order).split(',').filter(Boolean).map(Number)) if (orig[i]) pick.push(orig.splice(i, 1)[0].id);
        p.pinned = pick.slice(0, mpa(p));
    });
    on('p$create_token', type => { const key = rnd(16).toString('hex'); tokens.set(key, { uuid: u, type: String(type) }); send(u, 'p$receive_token', String(type), key); });
    on('p$connection_public', (type, vis) => { if (p.connections[type]) p.connections[type].visible = !!vis; });
    on('p$connection_unlink', type => { delete p.connections[type]; send(u, 'p$unlink_oauth', String(type)); });
});

server.listen(PORT, () => console.log(`stand-in ranked server on http://localhost:${PORT} (${players.size} players)`));
