#!/usr/bin/env python3
"""Stand-in for the water shop's HTTP API (Constant.BASE_URL, Service/ApiService.java), which can't be had here.

Usage: python3 stubs/shop_server.py [port]   (listens on 127.0.0.1, port 8080 unless given)
State lives in memory, seeded from shop_data.json beside this file; every answer is computed from it and
the request. Errors come back as HTTP 200 with the envelope's status other than 200, as the app reads them.
The payment page (/pay) is a billing stand-in: it shows what would be paid and marks nothing paid.
"""
import email.parser
import html
import json
import os
import sys
import urllib.parse
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "shop_data.json"), encoding="utf-8") as f:
    STATE = json.load(f)
IMAGES = {}  # path -> (content type, bytes) of uploaded profile images


def find(kind, item_id):
    return next((item for item in STATE[kind] if str(item["id"]) == str(item_id)), None)


def name_of(kind, item_id):
    item = find(kind, item_id)
    return item["name"] if item else ""


def user_view(customer):
    settings = STATE["settings"]
    view = {key: customer[key] for key in ("id", "role", "name", "phone", "address", "buy_type", "note", "image", "status")}
    view.update({
        "water_price": str(settings["water_price"]), "bottle_price": str(settings["bottle_price"]),
        "district": str(customer["district"]), "thana": str(customer["thana"]),
        "area": str(customer["area"]), "days": str(customer["day"]),
        "district_name": name_of("districts", customer["district"]), "thana_name": name_of("thanas", customer["thana"]),
        "area_name": name_of("areas", customer["area"]), "day_name": name_of("days", customer["day"]),
        "buy": bought(customer["id"], "bottle"),
    })
    return view


def reports_of(user_id):
    return [r for r in STATE["sale_reports"] if str(r["user_id"]) == str(user_id)]


def bought(user_id, kind):
    return sum(int(r["total_buy"]) for r in reports_of(user_id) if r["type"] == kind)


def report_view(report):
    return {key: value for key, value in report.items() if key != "user_id"}


def envelope(status, message, data=None):
    answer = {"status": status, "message": message}
    if data is not None:
        answer["data"] = data
    return answer


def serving(district, thana, area, day):
    wanted = [str(district), str(thana), str(area), str(day)]
    return [man for man in STATE["delivery_men"]
            if [str(man["district"]), str(man["thana"]), str(man["area"]), str(man["day"])] == wanted]


class Shop(BaseHTTPRequestHandler):
    def base(self):
        return "http://" + self.headers.get("Host", "127.0.0.1")

    def send(self, body, content_type="application/json", code=200):
        data = body if isinstance(body, bytes) else (
            body.encode() if isinstance(body, str) else json.dumps(body, ensure_ascii=False).encode())
        self.send_response(code)
        self.send_header("Content-Type", content_type + ("; charset=utf-8" if content_type.startswith(("text", "application")) else ""))
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        url = urllib.parse.urlsplit(self.path)
        query = dict(urllib.parse.parse_qsl(url.query))
        lists = {"districts": ("districts", None), "thanas": ("thanas", "district"),
                 "areas": ("areas", "thana"), "days": ("days", "area")}
        name = url.path.rsplit("/", 1)[-1]
        if url.path == "/api/customer/setting":
            self.send(envelope(200, "Success", STATE["settings"]))
        elif url.path.startswith("/api/customer/") and name in lists:
            kind, parent = lists[name]
            self.send([{"id": item["id"], "name": item["name"]} for item in STATE[kind]
                       if parent is None or str(item[parent]) == query.get(parent)])
        elif url.path == "/pay":
            self.send(self.payment_page(query), "text/html")
        elif url.path in IMAGES:
            self.send(IMAGES[url.path][1], IMAGES[url.path][0])
        else:
            self.send(envelope(404, "Not found"))

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length)
        routes = {"/api/customer/login": self.login, "/api/customer/register": self.register,
                  "/api/customer/bottle": self.bottle, "/api/customer/buy": self.buy,
                  "/api/customer/sale_report": self.sale_report, "/api/customer/payment/all": self.payment_all,
                  "/api/customer/user": self.user, "/api/customer/update": self.update,
                  "/api/customer/delivery": self.delivery}
        route = routes.get(urllib.parse.urlsplit(self.path).path)
        if route is None:
            return self.send(envelope(404, "Not found"))
        if route == self.update:
            return self.send(route(raw))
        try:
            body = json.loads(raw or b"{}")
        except ValueError:
            return self.send(envelope(400, "Malformed JSON"))
        self.send(route(body))

    def login(self, body):
        customer = next((c for c in STATE["customers"]
                         if c["phone"] == body.get("phone") and c["password"] == body.get("password")), None)
        if customer is None:
            return envelope(401, "Phone or password is wrong")
        return envelope(200, "Login successful", user_view(customer))

    def register(self, body):
        if not body.get("phone") or not body.get("password") or not body.get("name"):
            return envelope(422, "Name, phone and password are required")
        if any(c["phone"] == body["phone"] for c in STATE["customers"]):
            return envelope(409, "This phone is already registered")
        customer = {"id": max((c["id"] for c in STATE["customers"]), default=0) + 1, "role": "customer",
                    "name": body["name"], "phone": body["phone"], "password": body["password"],
                    "district": body.get("district"), "thana": body.get("thana"), "area": body.get("area"),
                    "day": body.get("day"), "address": body.get("address") or "",
                    "buy_type": "own", "note": "", "status": 0, "image": ""}
        STATE["customers"].append(customer)
        return envelope(200, "Registration successful")

    def bottle(self, body):
        customer = find("customers", body.get("user_id"))
        if customer is None:
            return envelope(404, "User not found")
        return envelope(200, "Success", {
            "lifetime_buy": bought(customer["id"], "bottle"), "order_buy": bought(customer["id"], "water"),
            "buy_type": customer["buy_type"], "note": customer["note"], "status": customer["status"],
            "user": user_view(customer)})

    def buy(self, body):
        customer = find("customers", body.get("user_id"))
        if customer is None:
            return envelope(404, "User not found")
        if body.get("sale_report_id"):
            report = next((r for r in reports_of(customer["id"]) if r["id"] == body["sale_report_id"]), None)
            if report is None:
                return envelope(404, "Sale report not found")
            if report["status"] != "1":
                return envelope(409, "This sale is already paid")
            return envelope(302, self.payment_url([report["id"]], report["total_amount"]))
        count = str(body.get("buy") or "")
        if body.get("type") not in ("bottle", "water") or not count.isdigit() or int(count) < 1:
            return envelope(422, "Give bottle or water and a count of at least one")
        if body.get("note") not in ("cod", "pay"):
            return envelope(422, "Payment must be cod or pay")
        amount = int(count) * STATE["settings"][body["type"] + "_price"]
        men = serving(customer["district"], customer["thana"], customer["area"], customer["day"])
        report = {"id": max((r["id"] for r in STATE["sale_reports"]), default=0) + 1, "user_id": customer["id"],
                  "type": body["type"], "delivery_status": "1", "total_buy": count, "total_amount": str(amount),
                  "total_empty_buy": "0", "status": "1",
                  "details": "Cash on delivery" if body["note"] == "cod" else "Online payment",
                  "delivery_man_id": men[0]["id"] if men else None,
                  "created_at": datetime.now(timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")}
        STATE["sale_reports"].append(report)
        if body["note"] == "cod":
            return envelope(200, "Order placed: pay %d taka on delivery" % amount)
        return envelope(302, self.payment_url([report["id"]], amount))

    def sale_report(self, body):
        return [report_view(r) for r in reports_of(body.get("user_id"))]

    def payment_all(self, body):
        return {"message": self.payment_url(body.get("ids") or [], body.get("total_amount"))}

    def payment_url(self, ids, total):
        return self.base() + "/pay?" + urllib.parse.urlencode({"ids": ",".join(map(str, ids)), "total": total})

    def payment_page(self, query):
        ids = [i for i in query.get("ids", "").split(",") if i]
        rows = "".join("<li>Sale %s: %s x %s, %s taka</li>" % (html.escape(str(r["id"])), html.escape(r["total_buy"]),
                                                                 html.escape(r["type"]), html.escape(r["total_amount"]))
                       for r in (find("sale_reports", i) for i in ids) if r)
        return ("<html><body><h1>Payment (stand-in)</h1><ul>%s</ul><p>Total: %s taka</p>"
                "<p>No payment is taken here and nothing is marked paid.</p></body></html>"
                % (rows, html.escape(query.get("total", "0"))))

    def user(self, body):
        customer = find("customers", body.get("user_id"))
        if customer is None:
            return envelope(404, "User not found")
        return envelope(200, "Success", user_view(customer))

    def update(self, raw):
        message = email.parser.BytesParser().parsebytes(
            b"Content-Type: " + self.headers.get("Content-Type", "").encode() + b"\r\n\r\n" + raw)
        if not message.is_multipart():
            return envelope(400, "Multipart form data expected")
        fields, image = {}, None
        for part in message.get_payload():
            name = part.get_param("name", header="Content-Disposition")
            if part.get_filename():
                image = part
            elif name:
                fields[name] = part.get_payload(decode=True).decode("utf-8")
        customer = find("customers", fields.get("user_id"))
        if customer is None:
            return envelope(404, "User not found")
        for key in ("name", "district", "thana", "area", "day", "address", "password"):
            if fields.get(key):
                customer[key] = int(fields[key]) if key in ("district", "thana", "area", "day") else fields[key]
        if image is not None:
            path = "/images/%s-%s" % (customer["id"], os.path.basename(image.get_filename()))
            IMAGES[path] = (image.get_content_type(), image.get_payload(decode=True))
            customer["image"] = self.base() + path
        return envelope(200, "Profile updated", user_view(customer))

    def delivery(self, body):
        men = serving(body.get("district"), body.get("thana"), body.get("area"), body.get("day"))
        return [{"id": man["id"], "name": man["name"], "phone": man["phone"]} for man in men]


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("shop stand-in on http://127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Shop).serve_forever()
