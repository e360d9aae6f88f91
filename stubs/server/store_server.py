#!/usr/bin/env python3
"""Stand-in for the app's back-end and for the shop's Storefront, checkout and customer sign-in,
none of which can be had here.

It loads its stores from stores.json beside it, keeps what clients send (statistics, push
tokens, reviews, checkouts, orders, customer sessions) in memory, computes every answer from
that data and the request, and listens on loopback. API calls are POSTs of JSON objects (the
app adds "store", the store's domain); pages and images are GETs.

    python3 stubs/server/store_server.py [port]      (default: $VALRELIO_PORT or 8765)
"""
import base64
import datetime
import html
import json
import os
import re
import sys
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
IMAGES = os.path.join(HERE, "images")
with open(os.path.join(HERE, "stores.json"), encoding="utf-8") as f:
    DATA = json.load(f)
STORES = {store["domain"]: store for store in DATA["stores"]}

LOCK = threading.Lock()
STATE = {"stats": {}, "tokens": {}, "reviews": {}, "checkouts": {}, "orders": [], "sessions": {}}


def store_data(domain):
    """The store's data; a store with "from" takes every key it lacks from that store."""
    store = STORES.get(domain)
    if store is None:
        return None
    if "from" in store:
        merged = dict(store_data(store["from"]))
        merged.update(store)
        return merged
    return store


def gid(kind, number, suffix=""):
    return base64.b64encode(("gid://shopify/%s/%s%s" % (kind, number, suffix)).encode()).decode()


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        if os.environ.get("VALRELIO_SERVER_LOG"):
            super().log_message(fmt, *args)

    # --- plumbing -------------------------------------------------------------------------
    def base(self):
        return "http://" + self.headers.get("Host", "127.0.0.1")

    def send(self, code, body, content_type="application/json; charset=utf-8", headers=None):
        data = body if isinstance(body, bytes) else body.encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        for key, value in (headers or {}).items():
            self.send_header(key, value)
        self.end_headers()
        self.wfile.write(data)

    def send_json(self, obj):
        self.send(200, json.dumps(obj, ensure_ascii=False))

    def send_page(self, title, body):
        self.send(200, "<html><head><meta name='viewport' content='width=device-width'><title>%s</title></head>"
                       "<body style='font-family:sans-serif'>%s</body></html>" % (html.escape(title), body),
                  "text/html; charset=utf-8")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        try:
            params = json.loads(self.rfile.read(length) or b"{}")
        except ValueError:
            return self.send(400, '{"status":"Failed","message":"Bad request"}')
        name = urlparse(self.path).path.strip("/").replace("/", "_")
        handler = getattr(self, name, None) if name.startswith(("api_", "storefront_")) else None
        if handler is None:
            return self.send(404, '{"status":"Failed","message":"Unknown call"}')
        store = store_data(params.get("store", ""))
        if store is None and name != "api_auth":
            return self.send_json({"status": "Failed", "message": "Unknown store"})
        with LOCK:
            self.send_json(handler(store, params))

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = url.path.strip("/").split("/")
        with LOCK:
            if parts[0] == "images" and len(parts) == 3:
                return self.image(parts[1], parts[2])
            if parts[0] == "checkouts" and len(parts) >= 2:
                return self.checkout_page(parts[1], parts[2] if len(parts) > 2 else "", query)
            if parts[0] == "rewards":
                return self.rewards_page(store_data(query.get("store", "")), parts[1] if len(parts) > 1 else "")
            if parts[0] == "state":
                return self.send_json(STATE)
        self.send(404, "Not found", "text/plain")

    def image(self, kind, name):
        # Size variants ("_grande", "_medium") are served from the original file.
        name = re.sub(r"_(grande|medium)(\.\w+)$", r"\2", name)
        path = os.path.join(IMAGES, kind, os.path.basename(name))
        if not os.path.isfile(path):
            return self.send(404, "Not found", "text/plain")
        with open(path, "rb") as f:
            self.send(200, f.read(), "image/png")

    # --- catalogue ------------------------------------------------------------------------
    def image_url(self, path):
        return "%s/images/%s" % (self.base(), path)

    def product_summary(self, product, collection_id=""):
        image = product["images"][0]["src"] if product["images"] else ""
        return {"product_id": product["id"], "title": product["title"], "price": product["price"],
                "compare_at_price": product.get("compare_at_price", ""), "showPrice": True,
                "main_image_extracted": self.image_url(image) if image else "",
                "collection_id": collection_id, "colVal": collection_id}

    def product_details(self, product):
        details = dict(product)
        details["product_id"] = product["id"]
        details["product_handle"] = product["handle"]
        details["images"] = [{"id": i["id"], "src": self.image_url(i["src"])} for i in product["images"]]
        details["main_image_extracted"] = details["images"][0]["src"] if details["images"] else ""
        return details

    @staticmethod
    def find_product(store, product_id):
        return next((p for p in store["products"] if p["id"] == str(product_id)), None)

    def collection_products(self, store, collection_id):
        return [self.product_summary(p, collection_id) for p in store["products"]
                if collection_id in p.get("collections", [])]

    def storefront_product(self, product):
        return {"id": gid("Product", product["id"]), "title": product["title"],
                "images": [{"originalSrc": self.image_url(i["src"])} for i in product["images"]],
                "priceRange": {"minVariantPrice": {"amount": min(v["price"] for v in product["variants"])}}}

    # --- back-end -------------------------------------------------------------------------
    def api_auth(self, store, params):
        shop, code = params.get("shop", ""), params.get("code", "")
        for candidate in DATA["stores"]:
            if candidate.get("shopId") == shop and candidate.get("code") == code:
                return {"status": "Success", "domain": candidate["domain"]}
        return {"status": "Failed", "message": "The shop ID or code is not correct."}

    def api_theme(self, store, params):
        if not store.get("active", True):
            return {"status": "NotActive", "message": "This store is no longer active"}
        settings = dict(store["settings"])
        settings.update({"iconsBase": self.image_url("icons/"), "imagesBase": self.image_url("banners/"),
                         "logosBase": self.image_url("logos/"),
                         "currencies": [{k: v for k, v in c.items() if k != "rate"} for c in store["currencies"]]})
        return {"status": "Success", "type": store["menuType"], "menu": store["menu"], "nav": store["nav"],
                "settings": settings}

    def api_storeinfo(self, store, params):
        return {"status": "Success", "info": store["info"]}

    def api_stat(self, store, params):
        stats = STATE["stats"].setdefault(store["domain"], {})
        stats[params.get("name", "")] = stats.get(params.get("name", ""), 0) + int(params.get("value", 0))
        return {"status": "Success", "total": stats[params.get("name", "")]}

    def api_tags(self, store, params):
        return {"status": "Success", "tags": sorted({t for p in store["products"] for t in p.get("tags", [])})}

    def api_currencies(self, store, params):
        return {"status": "Success", "currencies": store["currencies"]}

    def api_translations(self, store, params):
        return {"status": "Success", "translations": store["translations"]}

    def api_home(self, store, params):
        blocks = []
        for block in store["home"]:
            block = dict(block)
            if "collection" in block:
                block["collectionProducts"] = self.collection_products(store, block.pop("collection"))
            blocks.append(block)
        return {"status": "Success", "blocks": blocks}

    def api_collection(self, store, params):
        if params.get("collection") not in store["collections"]:
            return {"status": "Failed", "message": "No such collection"}
        return {"status": "Success", "title": store["collections"][params["collection"]],
                "products": self.collection_products(store, params["collection"])}

    def api_product(self, store, params):
        product = self.find_product(store, params.get("product"))
        if product is None:
            return {"status": "Failed", "message": "No such product"}
        return {"status": "Success", "product": self.product_details(product), "design": store["productDesign"]}

    def api_producttype(self, store, params):
        product = self.find_product(store, params.get("product"))
        if product is None:
            return {"status": "Failed"}
        return {"status": "Success_" + product.get("product_type", "")}

    def storefront_products(self, store, params):
        """Products matching a storefront query: "product_type:X", "tag:A OR tag:B", or words of
        the title."""
        query = params.get("query", "")
        def matches(product):
            for term in [t.strip() for t in query.split(" OR ")]:
                field, _, value = term.partition(":")
                if value and field == "product_type" and product.get("product_type", "").lower() == value.lower():
                    return True
                if value and field == "tag" and value.lower() in [t.lower() for t in product.get("tags", [])]:
                    return True
                if not value and term.lower() in product["title"].lower():
                    return True
            return False
        return {"status": "Success", "products": [self.storefront_product(p) for p in store["products"] if matches(p)]}

    def review_json(self, review):
        review = dict(review)
        review["body_images"] = [self.image_url(path) for path in review.get("body_images", [])]
        return review

    def api_reviews(self, store, params):
        product = str(params.get("product", ""))
        posted = STATE["reviews"].get(store["domain"], {}).get(product, [])
        reviews = list(reversed(posted)) + store["reviews"].get(product, [])
        return {"status": "Success", "reviews": [self.review_json(r) for r in reviews]}

    def api_review(self, store, params):
        product = self.find_product(store, params.get("product"))
        review = {k: str(params.get(k, "")).strip() for k in ("user", "rating", "review_text")}
        if product is None or not review["user"] or not review["review_text"]:
            return {"status": "Failed", "message": "A review needs a product, a name and a text"}
        review["timestamp"] = datetime.date.today().isoformat()
        review["body_images"] = []
        STATE["reviews"].setdefault(store["domain"], {}).setdefault(product["id"], []).append(review)
        return {"status": "Success", "review": self.review_json(review)}

    # --- storefront checkout and orders ------------------------------------------------------
    @staticmethod
    def find_variant(store, variant_id):
        for product in store["products"]:
            for variant in product["variants"]:
                if variant["id"] == str(variant_id):
                    return product, variant
        return None, None

    def storefront_checkout(self, store, params):
        items = []
        for line in params.get("lineItems", []):
            product, variant = self.find_variant(store, line.get("variantId"))
            if product is None or int(line.get("quantity", 0)) < 1:
                return {"status": "Failed", "message": "Unknown item"}
            items.append({"variant": variant["id"], "quantity": int(line["quantity"])})
        if not items:
            return {"status": "Failed", "message": "The cart is empty"}
        checkout_id = uuid.uuid4().hex
        STATE["checkouts"][checkout_id] = {"store": store["domain"], "email": params.get("email", ""),
                                           "lineItems": items, "order": None}
        return {"status": "Success", "id": checkout_id, "webUrl": "%s/checkouts/%s" % (self.base(), checkout_id)}

    def storefront_checkoutstatus(self, store, params):
        checkout = STATE["checkouts"].get(params.get("checkout", ""))
        if checkout is None:
            return {"status": "Failed", "message": "Unknown checkout"}
        return {"status": "Success", "completed": checkout["order"] is not None, "orderId": checkout["order"] or ""}

    def line_total(self, store, line_items):
        total = 0.0
        for line in line_items:
            total += float(self.find_variant(store, line["variant"])[1]["price"]) * line["quantity"]
        return "%.2f" % total

    def store_orders(self, store):
        return [o for o in store.get("orders", []) + STATE["orders"] if o.get("store", store["domain"]) == store["domain"]]

    def checkout_page(self, checkout_id, step, query):
        """The shop's web checkout: the order summary, a processing page, paying (which makes the
        order) and the thank-you page."""
        checkout = STATE["checkouts"].get(checkout_id)
        if checkout is None:
            return self.send(404, "Not found", "text/plain")
        store = store_data(checkout["store"])
        if step == "pay":
            if checkout["order"] is None:
                number = str(max([int(o["number"]) for o in self.store_orders(store)] + [1000]) + 1)
                STATE["orders"].append({"store": store["domain"], "number": number, "customer": checkout["email"],
                                        "processedAt": datetime.datetime.utcnow().strftime("%Y-%m-%dT%H:%M:%SZ"),
                                        "lineItems": checkout["lineItems"]})
                checkout["order"] = number
            location = "/checkouts/%s/thank_you?order=%s" % (checkout_id, checkout["order"])
            return self.send(302, "", "text/plain", {"Location": location})
        if step == "thank_you":
            return self.send_page("Thank you", "<h2>Thank you!</h2><p>Order #%s is confirmed.</p>" % html.escape(query.get("order", "")))
        if step == "processing":
            return self.send_page("Processing", "<p>Processing your payment...</p><a id='pay' href='/checkouts/%s/pay'>Confirm payment</a>" % checkout_id)
        rows = ""
        for line in checkout["lineItems"]:
            product, variant = self.find_variant(store, line["variant"])
            rows += "<li>%s - %s x %d</li>" % (html.escape(product["title"]), html.escape(variant["title"]), line["quantity"])
        return self.send_page("Checkout", "<h2>Checkout</h2><ul>%s</ul><p>Total: USD %s</p><a id='next' href='/checkouts/%s/processing'>Pay now</a>"
                              % (rows, self.line_total(store, checkout["lineItems"]), checkout_id))

    def rewards_page(self, store, page):
        if store is None:
            return self.send(404, "Not found", "text/plain")
        name = html.escape(store["info"]["name"])
        if page == "how":
            return self.send_page("How it works", "<h2>How it works</h2><p>Every %s spent earns a point; "
                                  "100 points are a gift card.</p>" % html.escape(store["settings"]["moneyFormat"]))
        query = "?store=" + store["domain"]
        return self.send_page("Rewards", "<h2>%s Rewards</h2><p><a href='/rewards/how%s'>How it works</a></p>"
                              "<p><a href='/rewards/login%s'>Log in</a> to see your points, or open "
                              "<a href='/rewards/account%s'>your account</a>.</p>" % (name, query, query, query))

    def storefront_login(self, store, params):
        for customer in store.get("customers", []):
            if customer["email"].lower() == str(params.get("email", "")).lower() and customer["password"] == params.get("password"):
                token = uuid.uuid4().hex
                STATE["sessions"][token] = {"store": store["domain"], "email": customer["email"]}
                return {"status": "Success", "accessToken": token,
                        "customer": {k: customer[k] for k in ("email", "firstName", "lastName")}}
        return {"status": "Failed", "message": "Unidentified customer"}

    def storefront_orders(self, store, params):
        session = STATE["sessions"].get(params.get("accessToken", ""))
        if session is None or session["store"] != store["domain"]:
            return {"status": "Failed", "message": "Not logged in"}
        orders = [o for o in self.store_orders(store) if o["customer"].lower() == session["email"].lower()]
        result = []
        for order in sorted(orders, key=lambda o: int(o["number"]), reverse=True):
            items = []
            for line in order["lineItems"]:
                product, variant = self.find_variant(store, line["variant"])
                image = next((i["src"] for i in product["images"] if i["id"] == variant.get("image_id")), product["images"][0]["src"])
                items.append({"title": product["title"], "variant": {"image": {"originalSrc": self.image_url(image)}}})
            result.append({"id": gid("Order", order["number"], "?key=" + uuid.uuid5(uuid.NAMESPACE_URL, order["number"]).hex),
                           "processedAt": order["processedAt"], "totalPrice": self.line_total(store, order["lineItems"]),
                           "lineItems": items})
        return {"status": "Success", "orders": result}

    def api_orderdetails(self, store, params):
        order = next((o for o in self.store_orders(store) if o["number"] == str(params.get("order", ""))), None)
        if order is None:
            return {"status": "Failed", "message": "No such order"}
        rows = ""
        for line in order["lineItems"]:
            product, variant = self.find_variant(store, line["variant"])
            rows += "<tr><td>%s (%s)</td><td>%d</td><td>%s</td></tr>" % (html.escape(product["title"]), html.escape(variant["title"]),
                                                                        line["quantity"], variant["price"])
        return {"status": "Success", "html": "<html><body style='font-family:sans-serif'><h2>Order #%s</h2><p>%s</p><table>%s</table>"
                "<p>Total: USD %s</p></body></html>" % (order["number"], order["processedAt"][:10], rows, self.line_total(store, order["lineItems"]))}

    def api_search(self, store, params):
        """Products whose title (or its translation), type or tags hold every word of the query."""
        words = str(params.get("query", "")).lower().split()
        def text(product):
            return " ".join([product["title"], store["translations"].get(product["title"], ""),
                             product.get("product_type", "")] + product.get("tags", [])).lower()
        found = [self.product_summary(p) for p in store["products"] if words and all(w in text(p) for w in words)]
        return {"status": "Success", "products": found}

    def api_token(self, store, params):
        STATE["tokens"][store["domain"]] = {k: params.get(k, "") for k in ("token", "push", "language")}
        return {"status": "Success"}


def main():
    port = int(sys.argv[1] if len(sys.argv) > 1 else os.environ.get("VALRELIO_PORT", "8765"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("store stand-in listening on http://127.0.0.1:%d" % port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
