/*
 * Reads and writes Asset objects by hand with Gson's streaming API, covering three string fields:
 * asset type, full path and relative URL.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.chaptercollection.Asset;

public class AssetTypeAdapter extends TypeAdapter<Asset> {

    @Override
    public Asset read(JsonReader reader)
            throws IOException {
        Asset asset = new Asset();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A JSON null is skipped before the switch, because nextString would throw on it, and
            // the setter is then never called. For example, {"asset_type": null, "full_path": "a"}
            // sets only the full path and leaves the asset type at its default.
            if (reader.peek() != JsonToken.NULL) {
                switch (name) {
                    case "asset_type":
                        asset.setAssetType(reader.nextString());
                        break;
                    case "full_path":
                        asset.setFullPath(reader.nextString());
                        break;
                    case "relative_url":
                        asset.setRelativeUrl(reader.nextString());
                        break;
                    // Unknown keys are skipped, so extra server fields don't break parsing.
                    default:
                        reader.skipValue();
                        break;
                }
            }
            else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return asset;
    }

    @Override
    public void write(JsonWriter out, Asset value)
            throws IOException {
        // All three fields are written every time, whatever their values, in a fixed order; the
        // read side matches on names and does not depend on this order.
        out.beginObject();
        out.name("full_path").value(value.getFullPath());
        out.name("relative_url").value(value.getRelativeUrl());
        out.name("asset_type").value(value.getAssetType());
        out.endObject();
    }
}
