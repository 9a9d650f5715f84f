/*
 * Holds the layer tree of one template as plain mutable data. A top-level layer with position,
 * size, type and name owns a list of Layers, and each Layers may own a list of SubLayers. The
 * classes do no parsing or checking: a parser fills them through the setters and other code reads
 * them back through the getters. Each list is stored and returned as the same ArrayList instance,
 * so setter callers and getter callers share it.
 */
package com.telrania.cartoonfx.pojos;

import java.util.ArrayList;

/**
 * One top-level layer of a template's layer file (the "frameJson" of a template), with its
 * "layers" (Layers) and their own "layers" (Layers.SubLayers). Keys absent from the file leave
 * ints at 0 and objects at null.
 */
public class ThirdtypeTemplatePojo {
    /**
     * These are the position as read from the file. No scaling or offset is applied in this class.
     */
    int x;
    int y;
    /**
     * A missing key gives 0, so code that divides by width or height should check for zero first.
     */
    int width;
    int height;
    /**
     * These are free-form strings from the file. Nothing here limits them to known values.
     */
    String type;
    String name;
    /**
     * This stays null, not empty, until setLayersArrayList runs, so code that iterates it must
     * check for null.
     */
    ArrayList<Layers> layersArrayList;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Layers> getLayersArrayList() {
        return layersArrayList;
    }

    public void setLayersArrayList(ArrayList<Layers> layersArrayList) {
        // Keeps the given list itself, so later changes the caller makes to that list show through
        // getLayersArrayList.
        this.layersArrayList = layersArrayList;
    }

    /**
     * A layer inside a top-level layer: an image (src), a text (text, font, size, color...) or a
     * shape (shapeType, color).
     */
    public static class Layers {
        /**
         * Same fields as the outer layer, read as given. No position of the parent layer is added
         * here.
         */
        int x;
        int y;
        int width;
        int height;
        /**
         * Rotation is an int, so only whole values can be held; 0 when absent.
         */
        int rotation;
        /**
         * The colour is kept as the file's string, and its format is not parsed or checked here.
         */
        String color;
        String shapeType;
        String type;
        String name;
        String justification;
        /**
         * Because this is a primitive, an explicit false and a missing key both read as false.
         */
        boolean uppercase;
        String style;
        String weight;
        String font;
        /**
         * lineHeight and size are ints where 0 stands for absent, so a real 0 cannot be told apart
         * from no value.
         */
        int lineHeight;
        /**
         * The image source of this layer. SubLayers keeps its own under the name imageSrc, so code
         * that moves data between the two levels must map the names.
         */
        String src;
        int size;
        String text;
        /**
         * This is null until it is set, like layersArrayList on the outer class.
         */
        ArrayList<SubLayers> subLayersArrayList;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getRotation() {
            return rotation;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getShapeType() {
            return shapeType;
        }

        public void setShapeType(String shapeType) {
            this.shapeType = shapeType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJustification() {
            return justification;
        }

        public void setJustification(String justification) {
            this.justification = justification;
        }

        public boolean isUppercase() {
            return uppercase;
        }

        public void setUppercase(boolean uppercase) {
            this.uppercase = uppercase;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getFont() {
            return font;
        }

        public void setFont(String font) {
            this.font = font;
        }

        public int getLineHeight() {
            return lineHeight;
        }

        public void setLineHeight(int lineHeight) {
            this.lineHeight = lineHeight;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public ArrayList<SubLayers> getSubLayersArrayList() {
            return subLayersArrayList;
        }

        public void setSubLayersArrayList(ArrayList<SubLayers> subLayersArrayList) {
            // Keeps the caller's list instance rather than a copy.
            this.subLayersArrayList = subLayersArrayList;
        }

        /**
         * An image inside a layer; its "src" key is stored as imageSrc.
         */
        public static class SubLayers {
            /**
             * SubLayers has no rotation, colour or text fields, so a nested image keeps only its
             * position, size, image, type and name.
             */
            int x;
            int y;
            int width;
            int height;
            String imageSrc;
            String type;
            String name;

            public int getX() {
                return x;
            }

            public void setX(int x) {
                this.x = x;
            }

            public int getY() {
                return y;
            }

            public void setY(int y) {
                this.y = y;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getImageSrc() {
                return imageSrc;
            }

            public void setImageSrc(String imageSrc) {
                this.imageSrc = imageSrc;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
