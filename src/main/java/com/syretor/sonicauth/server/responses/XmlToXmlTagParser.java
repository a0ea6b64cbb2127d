/*
 * Builds an XmlTag tree from an XML string with an XmlPull parser. parse scans top-level events: a
 * start tag whose name matches rootTagName creates the root tag, and every other start tag is
 * passed to parseTag. parseTag recurses into nested tags and consumes events up to its own end
 * tag. Because of that, parse's loop only ever sees the root's direct children, the root's own
 * text and the end of the document.
 */
package com.syretor.sonicauth.server.responses;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlToXmlTagParser {
    /**
     * Parses an Xml string into an XmlTag structure.
     */
    public static XmlTag parse(String xml, String rootTagName) throws XmlPullParserException, IOException {
        // Null or empty arguments fail fast with IllegalArgumentException before any parser is
        // built.
        if (xml == null || xml.length() == 0)
            throw new IllegalArgumentException("The xml must not be null or empty.");
        if (rootTagName == null || rootTagName.length() == 0)
            throw new IllegalArgumentException("The rootTagName must not be null or empty.");

        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // With namespace processing on, getName returns the local name, so "<x:response>" still
        // matches the root name "response".
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(xml));
        int eventType = xpp.getEventType();
        XmlTag currentTag = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = xpp.getName();
            if (eventType == XmlPullParser.START_TAG && name.equals(rootTagName)) {
                currentTag = new XmlTag(rootTagName);
            } else if (eventType == XmlPullParser.START_TAG && !name.equals(rootTagName)) {
                // A child element met before any root tag means the document does not open with
                // the expected root.
                if (currentTag == null)
                    throw new XmlPullParserException("XML does not start with " + rootTagName);
                // On return, the parser sits on this child's end tag, so the next() below moves
                // past it.
                XmlTag tag = parseTag(xpp, name);
                currentTag.addTag(tag);
            } else if (eventType == XmlPullParser.TEXT) {
                currentTag.setText(xpp.getText());
            }
            eventType = xpp.next();
        }
        return currentTag;
    }

    /**
     * Must be called while the parser is on this tag's START_TAG, because attributes can only be
     * read there. For example, "<a k='1'><b/>hi</a>" yields tag a with attribute k=1, child b and
     * text "hi".
     */
    private static XmlTag parseTag(XmlPullParser xpp, String name) throws XmlPullParserException, IOException {
        XmlTag tag = new XmlTag(name);
        for (int i = 0; i < xpp.getAttributeCount(); i++) {
            tag.setAttribute(xpp.getAttributeName(i), xpp.getAttributeValue(i));
        }
        int eventType = xpp.next();
        // repeat until end of current tag
        while (eventType != XmlPullParser.END_TAG) {
            // Running out of input before this tag's end tag means the tag is unclosed.
            if (eventType == XmlPullParser.END_DOCUMENT)
                throw new XmlPullParserException("The tag " + name + " is not closed");
            String tagName = xpp.getName();
            if (eventType == XmlPullParser.START_TAG) {
                XmlTag subTag = parseTag(xpp, tagName);
                tag.addTag(subTag);
            } else if (eventType == XmlPullParser.TEXT) {
                tag.setText(xpp.getText());
            }
            eventType = xpp.next();
        }
        return tag;
    }
}
