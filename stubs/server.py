#!/usr/bin/env python3
"""Stand-in for the two servers the app talks to, which cannot be had here: the membership-card
server (McNetController's https://app.example/, paths /app/...) and the customer-service server
(ClientConfig.ModuleServer, paths /Csa/...). Not the real servers: card sets and customer services
come from data.json beside it, chat messages are kept in memory, and nothing is ever paid.
Listens on 127.0.0.1 port 80 and, with TLS, port 443 (stubs/hosts points the app's server names
here), using the certificate that the build makes in target/ (stub-cert.pem, stub-key.pem)."""
import json
import ssl
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qsl, urlsplit

DATA = json.loads((Path(__file__).parent / "data.json").read_text(encoding="utf-8"))
PAYMENTS = ("mc_recharge!submitRechargeOrder", "mc_recharge!payOfflineConsumeOrder",
            "mc_recharge!alipayOrder", "mc_purchase_use!")
messages = []
lock = threading.Lock()


def number(text):
    try:
        return int(text)
    except (TypeError, ValueError):
        return 0


def card(name, params, raw):
    """Answers a card-server path such as mc_card_set!getExplain.action."""
    if "!getExplain" in name or name.startswith("mc_store!page"):
        card_set = DATA["cardSets"].get(params.get("cardSetId"))
        if card_set is None:
            return {"success": False, "message": "没有这个会员卡：%s" % params.get("cardSetId")}
        if "!getExplain" in name:
            return {"success": True, "message": "获取会员卡说明成功", "data": card_set["explain"]}
        page, size = max(number(params.get("curPage")), 1), max(number(params.get("pageSize")), 1)
        shops = card_set["shops"]
        return {"success": True, "message": "获取店铺成功", "data": {
            "totalCount": len(shops), "curPage": page, "list": shops[(page - 1) * size:page * size]}}
    # Encrypted bodies cannot be read here: they are answered with their length.
    received = params if params or not raw else {"encryptedBytes": len(raw)}
    if name.startswith(PAYMENTS):
        return {"success": True, "message": "未支付", "data": dict(received, paid=False)}
    return {"success": True, "message": "成功", "data": received}


def csa(name, params):
    """Answers a customer-service call: sendmessage, getmessage or getcustomerservice."""
    user, csid = params.get("Msisdn"), str(params.get("CSID", params.get("csid")))
    with lock:
        if name == "sendmessage":
            msg = {"MsgID": len(messages) + 1, "Msisdn": user, "CSID": csid,
                   "Message": params.get("Message"), "MsgType": number(params.get("MsgType")),
                   "AddTime": time.strftime("%Y-%m-%d %H:%M:%S"), "guid": params.get("guid")}
            messages.append(msg)
            return {"Result": 0, "MsgID": msg["MsgID"], "guid": msg["guid"]}
        if name == "getmessage":
            since = number(params.get("SinceID"))
            return {"Result": 0, "Messages": [m for m in messages if m["Msisdn"] == user
                                              and m["CSID"] == csid and m["MsgID"] > since]}
    if name == "getcustomerservice":
        return {"Result": 0, "CustomerServices": DATA["customerServices"]}
    return None


class Handler(BaseHTTPRequestHandler):
    def answer(self, params, raw):
        path = urlsplit(self.path).path
        name = path.rsplit("/", 1)[-1]
        if path.startswith("/app/"):
            result = card(name, params, raw)
        elif path.startswith("/Csa/"):
            result = csa(name, params)
        else:
            result = None
        body = json.dumps(result, ensure_ascii=False).encode("utf-8")
        self.send_response(200 if result is not None else 404)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def body(self):
        if self.headers.get("Transfer-Encoding", "").lower() != "chunked":
            return self.rfile.read(int(self.headers.get("Content-Length") or 0))
        raw = b""
        while True:  # loopj's JSON streamer sends its body in chunks
            size = int(self.rfile.readline().split(b";")[0], 16)
            raw += self.rfile.read(size + 2)[:size]
            if size == 0:
                return raw

    def do_POST(self):
        raw = self.body()
        try:
            params = json.loads(raw.decode("utf-8"))
        except ValueError:
            params = {}
        self.answer(params if isinstance(params, dict) else {}, raw)

    def do_GET(self):
        self.answer(dict(parse_qsl(urlsplit(self.path).query)), b"")


if __name__ == "__main__":
    target = Path(__file__).parent.parent / "target"
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(target / "stub-cert.pem", target / "stub-key.pem")
    secure = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    secure.socket = tls.wrap_socket(secure.socket, server_side=True)
    threading.Thread(target=secure.serve_forever, daemon=True).start()
    ThreadingHTTPServer(("127.0.0.1", 80), Handler).serve_forever()
