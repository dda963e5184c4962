/*
 * Enumerates the icon choices as an XML-bound enum in which each icon's XML text and value()
 * result are its constant name. Conversion in either direction goes through the name alone, so
 * renaming a constant changes the stored text and breaks reading previously stored values.
 */
package com.torneno.core.expr.portable.cdt;

import com.torneno.suiteapi.type.Hidden;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "NewsEventIconOption", namespace = "http://www.talsatra.com/ae/types/2009")
@XmlEnum
@Hidden
public enum NewsEventIconOption implements TalsatraEnum {

    /**
     * The constants are listed alphabetically by word. Inserting a new one mid-list shifts the
     * ordinal() of every later constant, although their names stay the same.
     */
    ADD_PERSON,
    AIRPLANE,
    ARCHIVE,
    ATTACHMENT,
    BANK,
    BAR_CHART,
    BARCODE,
    BOOK,
    BRIEFCASE,
    BUILDING,
    CALENDAR,
    CAR,
    CHEVRONS,
    CLIPBOARD,
    CLOCK,
    CLOUDY,
    COMPOSE,
    CONVERSATION,
    CREDIT_CARD,
    CROSSOVER,
    CURRENCY_DOLLAR,
    CURRENCY_EURO,
    CURRENCY_POUND,
    CURRENCY_YEN,
    DELETE,
    DISCS,
    DOCUMENT,
    DOWNLOAD,
    ENVELOPE,
    EXIT,
    EYE,
    FACTORY,
    FILE_CABINET,
    /**
     * The file icons FILE_DOC through FILE_XLSX are separate constants, so "FILE_DOCX" and
     * "FILE_DOC" resolve to different icons.
     */
    FILE_DOC,
    FILE_DOCX,
    FILE_PDF,
    FILE_PPT,
    FILE_PPTX,
    FILE_XLS,
    FILE_XLSX,
    FOLDER,
    FOUNTAIN_PEN,
    GEAR,
    GEARS,
    GLOBE,
    HAMMER,
    HANDSHAKE,
    HOME,
    HOURGLASS,
    ID_CARD,
    KEY,
    LIFE_PRESERVER,
    LIGHT_GLOW,
    LIGHTNING,
    LINE_CHART,
    LINE_CHART_UP,
    LIST,
    MAGNIFY,
    MEDAL,
    MICROPHONE,
    MUSIC_NOTE,
    PADLOCK,
    PAINT_ROLLER,
    PAPER_AIRPLANE,
    PARTLY_CLOUDY,
    PAUSE,
    PEN,
    PENCIL,
    /**
     * Numbered constants keep the digit in their name, so the serialized text is "PEOPLE_2", not a
     * bare number.
     */
    PEOPLE_2,
    PEOPLE_3,
    PEOPLE_4,
    PERSON,
    PERSON_INFO,
    PIE_CHART,
    PIGGY,
    PLAY,
    PLUS,
    PRESENTATION,
    PROCESS,
    QUESTION_BOX,
    QUESTION_BUBBLE,
    QUESTION_CIRCLE,
    REFRESH,
    REMOVE_PERSON,
    REPLY,
    REPLY_ALL,
    RETURN,
    RIBBON,
    ROAD_SIGN_CURVES,
    ROAD_SIGN_TURN,
    ROCKET,
    SCALE,
    SHARE,
    SHOPPING_CART,
    SIGN_POST,
    SIGNATURE,
    SMART_PHONE,
    SPEECH_BUBBLE,
    SPEECH_BUBBLE_DOTS,
    SPINNER,
    STEPS,
    STOP,
    STORMY,
    SUITCASE,
    SUN,
    TABLE,
    TARGET,
    TASK,
    TASK_BIG,
    TASK_PROBLEM,
    THUMBS_DOWN,
    THUMBS_UP,
    TRAFFIC_CONE,
    TROPHY,
    UMBRELLA,
    VIDEO,
    WARNING,
    WHEELCHAIR,
    WRENCH,
    ZOOM_IN,
    ZOOM_OUT;

    /**
     * Returns name(), so it matches the XML form: FILE_PDF gives "FILE_PDF".
     */
    public String value() {
        return name();
    }

    /**
     * Delegates to Enum.valueOf: fromValue("FILE_PDF") returns FILE_PDF, fromValue("file_pdf")
     * throws IllegalArgumentException, and null throws NullPointerException.
     */
    public static NewsEventIconOption fromValue(String v) {
        return valueOf(v);
    }

}
